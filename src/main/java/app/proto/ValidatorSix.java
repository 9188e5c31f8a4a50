package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Single shared encoder for MessageHolderSix, with field numbers 1 to 6, each using default
 * integer encoding and keyed by annotation type.
 */
public final class ValidatorSix
    implements o8.e  {
    public static final ValidatorSix INSTANCE;

    // Builds the annotation map of each encoded field.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ValidatorSix();
        Annotation annotation = new ProtobufTag(1, encoding);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new ProtobufTag(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        Annotation annotation2 = new ProtobufTag(3, encoding);
        Map map4 = new HashMap<>();
        map4.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap<>(map4));
        Annotation annotation3 = new ProtobufTag(4, encoding);
        Map map6 = new HashMap<>();
        map6.put(annotation3.annotationType(), annotation3);
        Collections.unmodifiableMap(new HashMap<>(map6));
        Annotation annotation4 = new ProtobufTag(5, encoding);
        Map map8 = new HashMap<>();
        map8.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap<>(map8));
        // The last field number, 6, goes with its own map to a0.f_2.A, unlike fields 1 to 5.
        ProtobufTag lastTag = new ProtobufTag(6, encoding);
        HashMap lastMap = new HashMap<>();
        a0.f_2.A(lastTag, lastMap, lastTag, lastMap);
    }

    @Override
    public final void a(Object object, Object object2) {
        // Any other type of object throws ClassCastException here.
        MessageHolderSix messageHolderSix = (MessageHolderSix) object;
        o8.f_2 encoderContext = (o8.f_2) object2;
        throw null;
    }
}
