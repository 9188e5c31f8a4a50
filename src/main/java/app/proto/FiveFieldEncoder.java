package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FiveFieldEncoder implements o8.e
{
    public static final FiveFieldEncoder INSTANCE;
    
    static {
        final FieldEncoding encoding = FieldEncoding.DEFAULT;
        INSTANCE = new FiveFieldEncoder();
        // Field descriptor properties for tags 1 to 5
        final Annotation tag1 = new FieldTag(1, encoding);
        final Map properties1 = new HashMap<>();
        properties1.put(tag1.annotationType(), tag1);
        Collections.unmodifiableMap(new HashMap<>(properties1));
        final Annotation tag2 = new FieldTag(2, encoding);
        final Map properties2 = new HashMap<>();
        properties2.put(tag2.annotationType(), tag2);
        Collections.unmodifiableMap(new HashMap<>(properties2));
        final Annotation tag3 = new FieldTag(3, encoding);
        final Map properties3 = new HashMap<>();
        properties3.put(tag3.annotationType(), tag3);
        Collections.unmodifiableMap(new HashMap<>(properties3));
        final Annotation tag4 = new FieldTag(4, encoding);
        final Map properties4 = new HashMap<>();
        properties4.put(tag4.annotationType(), tag4);
        Collections.unmodifiableMap(new HashMap<>(properties4));
        final FieldTag tag5 = new FieldTag(5, encoding);
        final HashMap properties5 = new HashMap<>();
        util.AnnotationHelpers.storeAnnotation(tag5, properties5, tag5, properties5);
    }
    
    @Override
    public final void a(final Object value, final Object target) {
        final FiveFieldData data = (FiveFieldData)value;
        final o8.f_2 context = (o8.f_2)target;
        throw null;
    }
}
