package app.documentcheck;

import java.util.function.Function;
import java.util.stream.Stream;

import reader.ReaderResult;

/**
 * Turns a reader result into a stream of its entries, for use in flat-mapping.
 */
public final class ListToStreamFunction implements Function {
    public static final ListToStreamFunction INSTANCE = new ListToStreamFunction();

    @Override
    public final Object apply(Object obj) {
        Stream stream = ((ReaderResult) obj).getResults().stream();
        return stream;
    }
}
