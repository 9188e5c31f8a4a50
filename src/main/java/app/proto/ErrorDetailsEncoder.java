package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import util.Converters;

public final class ErrorDetailsEncoder implements o8.e {
    public static final ErrorDetailsEncoder INSTANCE;

    static {
        Visibility m = Visibility.DEFAULT;
        INSTANCE = new ErrorDetailsEncoder();
        // One annotation map is built per field tag; the maps are not kept.
        Annotation annotation = new ProtoField(1, m);
        Map map = new HashMap();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap(map));
        Annotation annotation1 = new ProtoField(2, m);
        Map map2 = new HashMap();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap(map2));
        ProtoField field = new ProtoField(3, m);
        HashMap hashMap = new HashMap();
        Converters.populateMap(field, hashMap, field, hashMap);
    }

    @Override
    public final void a(Object obj, Object obj2) {
        ErrorDetails errorDetails = (ErrorDetails) obj;
        o8.f_2 context = (o8.f_2) obj2;
        throw null;
    }
}
