/*
 * Landmark setting for protobuf messages; getNumber returns each constant's wire number, 0 through
 * 2, held in code.
 */
package app.proto;

import com.google.protobuf.Internal;

public enum LandmarkMode implements Internal.EnumLite {
    UNKNOWN_LANDMARKS(0),
    NO_LANDMARKS(1),
    ALL_LANDMARKS(2);

    public final int code;

    @Override
    public int getNumber() {
        return code;
    }

    LandmarkMode(int code) {
        this.code = code;
    }
}
