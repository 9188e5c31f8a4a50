package app.documentcheck;

import java.util.function.Function;
import java.util.stream.Stream;

import org.jmrtd.lds.iso19794.FaceInfo;

/**
 * Turns a chip's face info into a stream of its face images, for use in flat-mapping.
 */
public final class ListToStreamFunction implements Function {
    public static final ListToStreamFunction INSTANCE = new ListToStreamFunction();

    @Override
    public final Object apply(Object obj) {
        Stream stream = ((FaceInfo) obj).getFaceImageInfos().stream();
        return stream;
    }
}
