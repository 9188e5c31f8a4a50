// Stand-in for protobuf-lite's Internal (its charset constant as the bundled runtime copy reads it).
package app.proto;

import java.nio.charset.Charset;

public final class ProtoInternal {
    public static final Charset CHARSET = Charset.forName("UTF-8");
}
