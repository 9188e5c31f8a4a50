package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Single shared encoder for MessageHolderFour, with field numbers 1 to 4, each using default
 * integer encoding.
 */
public final class ValidatorFour
    implements o8.e {
    public static final ValidatorFour INSTANCE;

    // Builds the annotation map of each encoded field.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ValidatorFour();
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
        // The last field number, 4, goes with its own map to a0.f_2.A.
        ProtobufTag lastTag = new ProtobufTag(4, encoding);
        HashMap lastMap = new HashMap<>();
        a0.f_2.A(lastTag, lastMap, lastTag, lastMap);
    }

    @Override
    public final void a(Object object, Object object2) {
        // Any other type of object throws ClassCastException here.
        MessageHolderFour messageHolderFour = (MessageHolderFour) object;
        o8.f_2 encoderContext = (o8.f_2) object2;
        throw null;
    }
}
