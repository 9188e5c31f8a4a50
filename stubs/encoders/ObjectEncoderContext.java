// Stand-in for firebase-encoders' ObjectEncoderContext as the bundled proto writer implements it (the served one asks for more forms).
package encoders;

import com.google.firebase.encoders.FieldDescriptor;
import java.io.IOException;

public interface ObjectEncoderContext {
    ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException;

    ObjectEncoderContext add(FieldDescriptor field, long value) throws IOException;
}
