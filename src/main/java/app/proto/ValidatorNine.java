/*
 * ObjectEncoder for MessageHolderNine, shared through INSTANCE. Class initialization creates a
 * ProtobufAnnotation for each field number 1 to 5 with default int encoding, wrapping fields 1 to
 * 4 in single-entry maps and passing field 5 with an empty map to a_2.s. encode casts its
 * arguments, then throws NullPointerException.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ValidatorNine
    implements ObjectEncoder {
    public static final ValidatorNine INSTANCE;

    // Builds the annotation map of each encoded field.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ValidatorNine();
        Annotation annotation = new ProtobufAnnotation(1, encoding);
        Map map = new HashMap<>();
        // annotationType is the map key, so each map ties the annotation's class to this one
        // annotation.
        map.put(annotation.annotationType(), annotation);
        // The HashMap copy detaches the read-only map from map.
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new ProtobufAnnotation(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        Annotation annotation2 = new ProtobufAnnotation(3, encoding);
        Map map4 = new HashMap<>();
        map4.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map4));
        Annotation annotation3 = new ProtobufAnnotation(4, encoding);
        Map map6 = new HashMap<>();
        map6.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(map6));
        // The last field number, 5, goes with its own map to a_2.s.
        ProtobufAnnotation lastTag = new ProtobufAnnotation(5, encoding);
        // Starts empty, while fields 1 to 4 each got a filled map.
        HashMap lastMap = new HashMap<>();
        android.support.v4.media.a_2.s(lastTag, lastMap, lastTag, lastMap);
    }

    @Override
    public final void encode(Object object, Object object2) {
        MessageHolderNine messageHolderNine = (MessageHolderNine) object;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) object2;
        throw null;
    }
}
