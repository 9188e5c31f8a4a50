/*
 * ObjectEncoder for MessageHolderFour exposed as a shared INSTANCE. Class initialization builds
 * one ProtobufAnnotation per field number 1 to 4, all with default int encoding; encode casts its
 * two arguments and then throws NullPointerException.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ValidatorFour
    implements ObjectEncoder {
    public static final ValidatorFour INSTANCE;

    // Builds the annotation map of each encoded field.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ValidatorFour();
        Annotation annotation = new ProtobufAnnotation(1, encoding);
        Map map = new HashMap<>();
        // Keyed by annotation type, so each map holds just this field's annotation.
        map.put(annotation.annotationType(), annotation);
        // Copying before wrapping leaves the unmodifiable map independent of later puts to map.
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new ProtobufAnnotation(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        Annotation annotation2 = new ProtobufAnnotation(3, encoding);
        Map map4 = new HashMap<>();
        map4.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map4));
        // The last field number, 4, goes with its own map to a_2.s.
        ProtobufAnnotation lastTag = new ProtobufAnnotation(4, encoding);
        // Left empty here, unlike the maps for fields 1 to 3.
        HashMap lastMap = new HashMap<>();
        android.support.v4.media.a_2.s(lastTag, lastMap, lastTag, lastMap);
    }

    @Override
    public final void encode(Object object, Object object2) {
        MessageHolderFour messageHolderFour = (MessageHolderFour) object;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) object2;
        throw null;
    }
}
