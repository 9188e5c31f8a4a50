package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Single shared encoder for MessageHolderThree, with field numbers 1 to 3 and default integer
 * encoding.
 */
public final class ValidatorThree
    implements o8.e {
    public static final ValidatorThree INSTANCE;

    // Builds the annotation map of each encoded field.
    static {
        IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ValidatorThree();
        Annotation annotation = new ProtobufTag(1, encoding);
        Map map = new HashMap<>();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap<>(map));
        Annotation annotation1 = new ProtobufTag(2, encoding);
        Map map2 = new HashMap<>();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap<>(map2));
        // The last field number, 3, goes with its map to a0.f_2.A.
        ProtobufTag lastTag = new ProtobufTag(3, encoding);
        HashMap lastMap = new HashMap<>();
        a0.f_2.A(lastTag, lastMap, lastTag, lastMap);
    }

    @Override
    public final void a(Object object, Object object2) {
        // Any other type of object throws ClassCastException.
        MessageHolderThree messageHolderThree = (MessageHolderThree) object;
        o8.f_2 encoderContext = (o8.f_2) object2;
        throw null;
    }
}
