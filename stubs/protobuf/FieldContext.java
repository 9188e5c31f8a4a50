// Stand-in for firebase-encoders-proto's value encoder context (package-private there): writes one field's single value through the writer.
package protobuf;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ValueEncoderContext;
import java.io.IOException;

public final class FieldContext implements ValueEncoderContext {
    /**
     * Nothing here resets these fields, unlike firebase-encoders-proto's context, whose
     * resetContext clears encoded and sets the field and skipDefault before each value.
     */
    public boolean encoded;
    public FieldDescriptor field;
    public boolean skipDefault;
    private final ProtobufWriter writer;

    public FieldContext(ProtobufWriter writer) {
        this.writer = writer;
    }

    private void checkNotEncoded() {
        if (encoded) {
            throw new EncodingException("Cannot encode a second value in the ValueEncoderContext");
        }
        encoded = true;
    }

    @Override
    public ValueEncoderContext add(String value) throws IOException {
        checkNotEncoded();
        writer.encodeValue(field, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(float value) throws IOException {
        checkNotEncoded();
        writer.encodeValue(field, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(double value) throws IOException {
        checkNotEncoded();
        writer.encodeValue(field, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(int value) throws IOException {
        checkNotEncoded();
        writer.encodeInt(field, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(long value) throws IOException {
        checkNotEncoded();
        writer.encodeLong(field, value, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(boolean value) throws IOException {
        checkNotEncoded();
        writer.encodeInt(field, value ? 1 : 0, skipDefault);
        return this;
    }

    @Override
    public ValueEncoderContext add(byte[] value) throws IOException {
        checkNotEncoded();
        writer.encodeValue(field, value, skipDefault);
        return this;
    }
}
