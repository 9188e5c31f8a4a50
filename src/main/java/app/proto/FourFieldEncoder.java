package app.proto;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FourFieldEncoder implements o8.e
{
    public static final FourFieldEncoder INSTANCE;
    
    static {
        final FieldEncoding encoding = FieldEncoding.DEFAULT;
        INSTANCE = new FourFieldEncoder();
        // Field descriptor properties for tags 1 to 4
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
        final FieldTag tag4 = new FieldTag(4, encoding);
        final HashMap properties4 = new HashMap<>();
        util.AnnotationHelpers.storeAnnotation(tag4, properties4, tag4, properties4);
    }
    
    @Override
    public final void a(final Object value, final Object target) {
        final IdentityKey identityKey = (IdentityKey)value;
        final o8.f_2 context = (o8.f_2)target;
        throw null;
    }
}
