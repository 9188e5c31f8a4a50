// Stand-in for ML Kit's payload transformer (not served): a log event's bytes pass through unchanged.
package app.proto;

import java.util.function.Function;

public final class PayloadTransformer implements Function<byte[], byte[]> {
    public static final PayloadTransformer INSTANCE = new PayloadTransformer();

    @Override
    public byte[] apply(byte[] bytes) {
        return bytes;
    }
}
