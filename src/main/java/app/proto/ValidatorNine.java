package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Single shared encoder for MessageHolderNine, with field numbers 1 to 5, each using default
 * integer encoding.
 */
public final class ValidatorNine
    implements o8.e {
    public static final ValidatorNine INSTANCE;

    // Builds the annotation map of each encoded field.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ValidatorNine();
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
        // The last field number, 5, goes with its own map to a0.f_2.A.
        ProtobufTag lastTag = new ProtobufTag(5, encoding);
        HashMap lastMap = new HashMap<>();
        a0.f_2.A(lastTag, lastMap, lastTag, lastMap);
    }

    @Override
    public final void a(Object object, Object object2) {
        // Any other type of object throws ClassCastException here.
        MessageHolderNine messageHolderNine = (MessageHolderNine) object;
        o8.f_2 encoderContext = (o8.f_2) object2;
        throw null;
    }
}
