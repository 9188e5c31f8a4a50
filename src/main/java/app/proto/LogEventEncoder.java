/*
 * Singleton encoder for LogEvent objects. Its static initializer builds protobuf field annotations
 * for tags 1 to 9, each with the default integer encoding. Each of the first eight tags gets its
 * own map holding one annotation. encode casts its two arguments to LogEvent and
 * ObjectEncoderContext.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import util.Converters;

public final class LogEventEncoder implements ObjectEncoder {
    public static final LogEventEncoder INSTANCE;

    static {
        // This one encoding value is shared by all nine annotations built below, so changing it
        // changes every tag.
        IntEncoding m = IntEncoding.DEFAULT;
        INSTANCE = new LogEventEncoder();
        // One annotation map is built per field tag; the maps are not kept.
        Annotation annotation = new ProtobufAnnotation(1, m);
        Map map = new HashMap();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap(map));
        Annotation annotation1 = new ProtobufAnnotation(2, m);
        Map map2 = new HashMap();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap(map2));
        Annotation annotation2 = new ProtobufAnnotation(3, m);
        Map map4 = new HashMap();
        map4.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap(map4));
        Annotation annotation3 = new ProtobufAnnotation(4, m);
        Map map6 = new HashMap();
        map6.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap(map6));
        Annotation annotation4 = new ProtobufAnnotation(5, m);
        Map map8 = new HashMap();
        map8.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap(map8));
        Annotation annotation5 = new ProtobufAnnotation(6, m);
        Map map10 = new HashMap();
        map10.put(annotation5.annotationType(), annotation5);
        Collections.unmodifiableMap(new HashMap(map10));
        Annotation annotation6 = new ProtobufAnnotation(7, m);
        Map map12 = new HashMap();
        map12.put(annotation6.annotationType(), annotation6);
        Collections.unmodifiableMap(new HashMap(map12));
        Annotation annotation7 = new ProtobufAnnotation(8, m);
        Map map14 = new HashMap();
        map14.put(annotation7.annotationType(), annotation7);
        Collections.unmodifiableMap(new HashMap(map14));
        // Tag 9 goes to Converters.populateMap, with the same annotation and map passed twice,
        // instead of the put-and-wrap steps used for tags 1 to 8.
        ProtobufAnnotation field = new ProtobufAnnotation(9, m);
        HashMap map16 = new HashMap();
        Converters.populateMap(field, map16, field, map16);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Passing any other type fails here with ClassCastException.
        LogEvent logEvent = (LogEvent) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
