/*
 * Singleton ObjectEncoder from the Firebase encoders library for ThreeFieldRecord values. The
 * static block assigns INSTANCE first. It then makes three protobuf tag descriptors in sequence,
 * each a ProtobufAnnotation using DEFAULT int encoding and keyed by annotation type in its own
 * HashMap. The last annotation and map go to a_2.s.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ThreeFieldRecordEncoder implements ObjectEncoder
{
    public static final ThreeFieldRecordEncoder INSTANCE;
    
    static {
        // All three descriptors use this same DEFAULT IntEncoding.
        final IntEncoding encoding = IntEncoding.DEFAULT;
        INSTANCE = new ThreeFieldRecordEncoder();
        // Field descriptor properties for tags 1 to 3
        final Annotation tag1 = new ProtobufAnnotation(1, encoding);
        final Map properties1 = new HashMap<>();
        properties1.put(tag1.annotationType(), tag1);
        Collections.unmodifiableMap(new HashMap<>(properties1));
        final Annotation tag2 = new ProtobufAnnotation(2, encoding);
        final Map properties2 = new HashMap<>();
        properties2.put(tag2.annotationType(), tag2);
        Collections.unmodifiableMap(new HashMap<>(properties2));
        final ProtobufAnnotation tag3 = new ProtobufAnnotation(3, encoding);
        final HashMap properties3 = new HashMap<>();
        android.support.v4.media.a_2.s(tag3, properties3, tag3, properties3);
    }
    
    @Override
    public final void encode(final Object value, final Object target) {
        final ThreeFieldRecord record = (ThreeFieldRecord)value;
        final ObjectEncoderContext context = (ObjectEncoderContext)target;
        throw null;
    }
}
