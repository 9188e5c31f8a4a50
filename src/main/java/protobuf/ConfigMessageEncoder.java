/*
 * Provides a shared ObjectEncoder instance for ConfigMessage values; encode casts its arguments to
 * ConfigMessage and to the writer's ObjectEncoderContext. The static initializer creates the
 * instance, then builds ProtobufAnnotation values with tags 1 to 4, all using the default integer
 * encoding, and puts each one in a fresh map keyed by its annotation type.
 */
package protobuf;

import app.proto.ProtobufAnnotation;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ConfigMessageEncoder implements ObjectEncoder {
    /**
     * The single instance is assigned in the static block before the annotations are built.
     */
    public static final ConfigMessageEncoder INSTANCE;

    @Override
    public final void encode(Object obj, Object context) {
        ConfigMessage message = (ConfigMessage) obj;
        encoders.ObjectEncoderContext encoderContext = (encoders.ObjectEncoderContext) context;
        throw null;
    }

    static {
        IntEncoding intEncoding = IntEncoding.DEFAULT;
        INSTANCE = new ConfigMessageEncoder();
        Annotation annotation = new ProtobufAnnotation(1, intEncoding);
        Map annotationMap = new HashMap();
        annotationMap.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap(annotationMap));

        annotation = new ProtobufAnnotation(2, intEncoding);
        annotationMap = new HashMap();
        annotationMap.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap(annotationMap));
        annotation = new ProtobufAnnotation(3, intEncoding);
        annotationMap = new HashMap();
        annotationMap.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap(annotationMap));
        ProtobufAnnotation lastAnnotation = new ProtobufAnnotation(4, intEncoding);
        HashMap lastMap = new HashMap();
        // The tag 4 annotation and its empty map go to a_2.s, each passed twice.
        android.support.v4.media.a_2.s(lastAnnotation, lastMap, lastAnnotation, lastMap);
    }
}
