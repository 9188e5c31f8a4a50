/*
 * Singleton ObjectEncoder from the Firebase encoders library for FourFieldRecord values. The
 * static initializer assigns INSTANCE first. It then makes four protobuf tag descriptors in
 * sequence, each a ProtobufAnnotation using DEFAULT int encoding, keyed by annotation type in its
 * own HashMap. The final annotation and map are given to a_2.s.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class FourFieldRecordEncoder implements ObjectEncoder
{
    public static final FourFieldRecordEncoder INSTANCE;
    
    static {
        // The four tag descriptors all use this same DEFAULT IntEncoding.
        final IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new FourFieldRecordEncoder();
        // Field descriptor properties for tags 1 to 4
        final Annotation tag1 = new ProtobufAnnotation(1, encoding);
        final Map properties1 = new HashMap<>();
        properties1.put(tag1.annotationType(), tag1);
        Collections.unmodifiableMap(new HashMap<>(properties1));
        final Annotation tag2 = new ProtobufAnnotation(2, encoding);
        final Map properties2 = new HashMap<>();
        properties2.put(tag2.annotationType(), tag2);
        Collections.unmodifiableMap(new HashMap<>(properties2));
        final Annotation tag3 = new ProtobufAnnotation(3, encoding);
        final Map properties3 = new HashMap<>();
        properties3.put(tag3.annotationType(), tag3);
        Collections.unmodifiableMap(new HashMap<>(properties3));
        final ProtobufAnnotation tag4 = new ProtobufAnnotation(4, encoding);
        final HashMap properties4 = new HashMap<>();
        android.support.v4.media.a_2.s(tag4, properties4, tag4, properties4);
    }
    
    @Override
    public final void encode(final Object value, final Object target) {
        final FourFieldRecord record = (FourFieldRecord)value;
        final ObjectEncoderContext context = (ObjectEncoderContext)target;
        throw null;
    }
}
