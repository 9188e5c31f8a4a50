package app.proto;

import java.util.HashMap;

/**
 * Single shared encoder for MessageHolderFive with one field, number 1.
 */
public final class ValidatorEight
    implements o8.e {
    public static final ValidatorEight INSTANCE;

    // Builds the annotation map of the single encoded field.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ValidatorEight();
        ProtobufTag tag = new ProtobufTag(1, encoding);
        HashMap map = new HashMap<>();
        a0.f_2.A(tag, map, tag, map);
    }

    @Override
    public final void a(Object object, Object object2) {
        // Any other type of object throws ClassCastException.
        MessageHolderFive messageHolderEight = (MessageHolderFive)object;
        o8.f_2 encoderContext = (o8.f_2)object2;
        throw null;
    }
}
