/*
 * Performance setting for protobuf messages; getNumber returns the wire number held in code.
 */
package app.proto;

import com.google.protobuf.Internal;

public enum PerformanceMode implements Internal.EnumLite {
    UNKNOWN_PERFORMANCE(0),
    FAST(1),
    ACCURATE(2);

    public final int code;

    @Override
    public int getNumber() {
        return code;
    }

    PerformanceMode(int code) {
        this.code = code;
    }
}
