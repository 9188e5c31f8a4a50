// Stand-in for datatransport's TransportFactory (not served): its transports drop events, since the upload service (Firelog) cannot be had here.
package l5;

import i5.Encoding;
import i5.f_2;
import java.util.function.Function;

public final class j_2 {
    public <T> f_2<T> a(String name, Encoding encoding, Function<T, byte[]> transformer) {
        return event -> { };
    }
}
