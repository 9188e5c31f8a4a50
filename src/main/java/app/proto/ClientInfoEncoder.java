/*
 * Singleton encoder for ClientInfo objects. Its static initializer builds protobuf field
 * annotations for tags 1 to 3, each with the default integer encoding. encode casts its two
 * arguments to ClientInfo and ObjectEncoderContext.
 */
package app.proto;

import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import util.Converters;

public final class ClientInfoEncoder implements ObjectEncoder {
    public static final ClientInfoEncoder INSTANCE;

    static {
        IntEncoding m = IntEncoding.DEFAULT;
        INSTANCE = new ClientInfoEncoder();
        // One annotation map is built per field tag; the maps are not kept.
        Annotation annotation = new ProtobufAnnotation(1, m);
        Map map = new HashMap();
        map.put(annotation.annotationType(), annotation);
        Collections.unmodifiableMap(new HashMap(map));
        Annotation annotation1 = new ProtobufAnnotation(2, m);
        Map map2 = new HashMap();
        map2.put(annotation1.annotationType(), annotation1);
        Collections.unmodifiableMap(new HashMap(map2));
        // The last tag goes to Converters.populateMap, with the same annotation and map passed
        // twice, instead of the put-and-wrap steps used for the earlier tags.
        ProtobufAnnotation field = new ProtobufAnnotation(3, m);
        HashMap map4 = new HashMap();
        Converters.populateMap(field, map4, field, map4);
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Passing any other type fails here with ClassCastException.
        ClientInfo clientInfo = (ClientInfo) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
