package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ThreeFieldEncoder implements o8.e
{
    public static final ThreeFieldEncoder INSTANCE;
    
    static {
        final FieldEncoding encoding = FieldEncoding.DEFAULT;
        INSTANCE = new ThreeFieldEncoder();
        // Field descriptor properties for tags 1 to 3
        final Annotation tag1 = new FieldTag(1, encoding);
        final Map properties1 = new HashMap<>();
        properties1.put(tag1.annotationType(), tag1);
        Collections.unmodifiableMap(new HashMap<>(properties1));
        final Annotation tag2 = new FieldTag(2, encoding);
        final Map properties2 = new HashMap<>();
        properties2.put(tag2.annotationType(), tag2);
        Collections.unmodifiableMap(new HashMap<>(properties2));
        final FieldTag tag3 = new FieldTag(3, encoding);
        final HashMap properties3 = new HashMap<>();
        util.AnnotationHelpers.storeAnnotation(tag3, properties3, tag3, properties3);
    }
    
    @Override
    public final void a(final Object value, final Object target) {
        final ThreeFieldData data = (ThreeFieldData)value;
        final o8.f_2 context = (o8.f_2)target;
        throw null;
    }
}
