/*
 * ObjectEncoder for MessageHolderEight objects, held in a shared INSTANCE. Static setup makes
 * default-int-encoded ProtobufAnnotations numbered 1 to 3, wrapping the first two in single-entry
 * read-only maps and giving number 3 with an empty map to a_2.s. encode casts to
 * MessageHolderEight and ObjectEncoderContext, then throws NullPointerException.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ValidatorSeven
    implements ObjectEncoder {
    public static final ValidatorSeven INSTANCE;

    // Builds the annotation map of each encoded field.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ValidatorSeven();
        Annotation annotation = new ProtobufAnnotation(1, encoding);
        Map map = new HashMap<>();
        // Map key is the annotation type, value the annotation itself.
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new ProtobufAnnotation(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        // The last field number, 3, goes with its map to a_2.s.
        ProtobufAnnotation lastTag = new ProtobufAnnotation(3, encoding);
        // Empty at the call, unlike the maps built for fields 1 and 2.
        HashMap lastMap = new HashMap<>();
        android.support.v4.media.a_2.s(lastTag, lastMap, lastTag, lastMap);
    }

    @Override
    public final void encode(Object object, Object object2) {
        MessageHolderEight messageHolderSeven = (MessageHolderEight)object;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext)object2;
        throw null;
    }
}
