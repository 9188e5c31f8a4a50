package app.proto;

/**
 * Codes are stored explicitly, so reordering the constants keeps each number.
 */
public enum LandmarkMode implements CodedEnum {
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
