package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import util.Converters;

public final class NetworkInfoEncoder implements o8.e {
    public static final NetworkInfoEncoder INSTANCE;

    static {
        Visibility m = Visibility.DEFAULT;
        INSTANCE = new NetworkInfoEncoder();
        // One annotation map is built per field tag; the maps are not kept.
        Annotation annotation = new ProtoField(1, m);
        Map map = new HashMap();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap(map));
        Annotation annotation1 = new ProtoField(2, m);
        Map map2 = new HashMap();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap(map2));
        Annotation annotation2 = new ProtoField(3, m);
        Map map4 = new HashMap();
        map4.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap(map4));
        ProtoField field = new ProtoField(4, m);
        HashMap map6 = new HashMap();
        Converters.populateMap(field, map6, field, map6);
    }

    @Override
    public final void a(Object obj, Object obj2) {
        NetworkInfo networkInfo = (NetworkInfo) obj;
        o8.f_2 context = (o8.f_2) obj2;
        throw null;
    }
}
