// Stand-in for firebase-encoders-proto's map-entry encoder (private there): a map entry as field 1 key, field 2 value.
package protobuf;

import com.google.firebase.encoders.ObjectEncoder;
import encoders.ObjectEncoderContext;
import java.io.IOException;
import java.util.Map;

public final class DefaultEncoder implements ObjectEncoder {
    public static final DefaultEncoder INSTANCE = new DefaultEncoder();

    @Override
    public void encode(Object value, Object context) throws IOException {
        Map.Entry entry = (Map.Entry) value;
        ((ObjectEncoderContext) context).add(ProtobufWriter.KEY_DESCRIPTOR, entry.getKey());
        ((ObjectEncoderContext) context).add(ProtobufWriter.VALUE_DESCRIPTOR, entry.getValue());
    }
}
