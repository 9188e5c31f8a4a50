/*
 * ObjectEncoder exposed as a shared INSTANCE. Its static block makes a ProtobufAnnotation for
 * field 1 with default int encoding and passes it with an empty HashMap to a_2.s; encode casts its
 * arguments to MessageHolderFive and ObjectEncoderContext and then throws NullPointerException.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.util.HashMap;

public final class ValidatorEight
    implements ObjectEncoder {
    public static final ValidatorEight INSTANCE;

    // Builds the annotation map of the single encoded field.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ValidatorEight();
        ProtobufAnnotation tag = new ProtobufAnnotation(1, encoding);
        HashMap map = new HashMap<>();
        android.support.v4.media.a_2.s(tag, map, tag, map);
    }

    @Override
    public final void encode(Object object, Object object2) {
        MessageHolderFive messageHolderEight = (MessageHolderFive)object;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext)object2;
        throw null;
    }
}
