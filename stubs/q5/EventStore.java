// Stand-in for datatransport's SQLiteEventStore pieces (not served): its row function, default encoding and event metadata.
package q5;

import i5.Encoding;

public class EventStore {
    public static final Encoding DEFAULT_ENCODING = new Encoding("proto");

    public interface Function<T, U> {
        U apply(T input);
    }

    public static final class Metadata {
        public final String key;
        public final String value;
        public final Object extra;

        public Metadata(String key, String value, Object extra) {
            this.key = key;
            this.value = value;
            this.extra = extra;
        }
    }
}
