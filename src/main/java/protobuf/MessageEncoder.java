/*
 * Provides the shared ObjectEncoder instance for Message values; encode casts its arguments to
 * Message and to the writer's ObjectEncoderContext. The static initializer builds
 * ProtobufAnnotation values with tags 1 through 6, each using the default integer encoding and
 * each put into its own map keyed by the annotation's type. The maps for tags 1 to 5 are copied
 * into unmodifiable maps.
 */
package protobuf;

import app.proto.ProtobufAnnotation;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;

public final class MessageEncoder implements ObjectEncoder {
    /**
     * Created in the field initializer, so it exists before the static block below runs its
     * annotation setup.
     */
    public static final MessageEncoder INSTANCE = new MessageEncoder();

    @Override
    public final void encode(Object obj, Object context) {
        Message message = (Message) obj;
        encoders.ObjectEncoderContext encoderContext = (encoders.ObjectEncoderContext) context;
        throw null;
    }

    static {
        IntEncoding intEncoding = IntEncoding.DEFAULT;
        Annotation annotation = new ProtobufAnnotation(1, intEncoding);
        HashMap annotation1 = new HashMap();
        annotation1.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap(annotation1));
        Annotation annotation2 = new ProtobufAnnotation(2, intEncoding);
        HashMap annotation3 = new HashMap();
        annotation3.put(annotation2.annotationType(), annotation2);
        Collections.unmodifiableMap(new HashMap(annotation3));
        Annotation annotation4 = new ProtobufAnnotation(3, intEncoding);
        HashMap annotation5 = new HashMap();
        annotation5.put(annotation4.annotationType(), annotation4);
        Collections.unmodifiableMap(new HashMap(annotation5));
        Annotation annotation6 = new ProtobufAnnotation(4, intEncoding);
        HashMap annotation7 = new HashMap();
        annotation7.put(annotation6.annotationType(), annotation6);
        Collections.unmodifiableMap(new HashMap(annotation7));
        Annotation annotation8 = new ProtobufAnnotation(5, intEncoding);
        HashMap annotation9 = new HashMap();
        annotation9.put(annotation8.annotationType(), annotation8);
        Collections.unmodifiableMap(new HashMap(annotation9));
        ProtobufAnnotation annotation10 = new ProtobufAnnotation(6, intEncoding);
        HashMap map = new HashMap();
        // The tag 6 annotation and its still empty map go to a_2.s, each passed twice, in place of
        // the copy made for the other tags.
        android.support.v4.media.a_2.s(annotation10, map, annotation10, map);
    }
}
