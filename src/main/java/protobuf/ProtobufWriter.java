/*
 * Writes objects to an output stream in protobuf wire format, acting as the ObjectEncoderContext
 * that registered encoders call back into through add. encodeValue picks an encoding from the
 * value's runtime type: scalars are written directly, and messages go through encodeNested.
 * encodeNested runs the encoder once against a byte-counting stream to learn the length prefix,
 * then again for real. That temporary swap of out, and the single FieldContext lent to value
 * encoders, are the writer's shared mutable state. The isProto3 flag drops default values such as
 * empty strings, zero numbers and false.
 */
package protobuf;

import app.proto.ProtobufAnnotation;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.proto.ProtoEnum;
import com.google.firebase.encoders.proto.Protobuf;
import com.google.firebase.encoders.proto.Protobuf.IntEncoding;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.annotation.Annotation;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

public final class ProtobufWriter implements encoders.ObjectEncoderContext {
    /**
     * Not final because encodeNested points it at a counting stream during the sizing pass and
     * restores it afterwards.
     */
    public OutputStream out;
    /**
     * Both maps are looked up by the value's exact class, so a subclass needs its own
     * registration.
     */
    public final Map objectEncoders;
    public final Map valueEncoders;
    public final ObjectEncoder defaultEncoder;
    public final FieldContext fieldContext;

    public ProtobufWriter(OutputStream out, Map objectEncoders, Map valueEncoders, ObjectEncoder defaultEncoder) {
        this.fieldContext = new FieldContext(this);
        this.out = out;
        this.objectEncoders = objectEncoders;
        this.valueEncoders = valueEncoders;
        this.defaultEncoder = defaultEncoder;
    }

    public static int getFieldNumber(FieldDescriptor field) {
        Annotation localObject = (Annotation) field.getProperty(Protobuf.class);
        if(localObject == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }

        // The tag comes from the concrete ProtobufAnnotation, so a Protobuf property of another
        // implementation would fail this cast.
        return ((ProtobufAnnotation) ((Protobuf) localObject)).tag; // field number
    }

    public static Protobuf getProtobufConfig(FieldDescriptor field) {
        Annotation localObject = (Annotation) field.getProperty(Protobuf.class);
        if(localObject == null) {
            throw new EncodingException("Field has no @Protobuf config");
        }

        return (Protobuf) localObject;
    }

    public final encoders.ObjectEncoderContext encodeValue(FieldDescriptor field, Object value, boolean isProto3) throws IOException {
        if(value == null) {
            return this;
        }

        // Each field key is the field number shifted left 3 bits, ORed with the wire type: 2 for
        // length-delimited, 1 for 64-bit, 5 for 32-bit and 0 for varint. A string in field 3
        // therefore starts with byte 26.
        if(java.lang.CharSequence.class.isInstance(value)) {
            CharSequence sequence = (CharSequence) value;
            if(isProto3 && (sequence.length() == 0)) {
                return this;
            }

            this.writeVarInt32(getFieldNumber(field) << 3 | 2);
            byte[] bytes = sequence.toString().getBytes(ProtobufWriter.UTF_8);
            this.writeVarInt32(bytes.length);
            this.out.write(bytes);
            return this;
        }

        if(Collection.class.isInstance(value)) {
            // Elements are written as repeated fields with isProto3 false, so zero or empty
            // elements are still emitted.
            for(Object element : (Collection) value) {
                this.encodeValue(field, element, false);
            }
            return this;
        }

        if(Map.class.isInstance(value)) {
            // Each entry becomes a nested message written by DEFAULT_ENCODER under the map's
            // field, even when it encodes to nothing.
            for(Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                this.encodeNested(ProtobufWriter.DEFAULT_ENCODER, field, entry, false);
            }
            return this;
        }

        // Double and Float are tested before Number so they get fixed little-endian widths instead
        // of the varint path that longValue would take.
        if(value instanceof Double) {
            if(!isProto3 || ((Double) value).doubleValue() != 0.0) {
                writeVarInt32(getFieldNumber(field) << 3 | 1);
                this.out.write(ProtobufWriter.allocateLittleEndian(8).putDouble(((Double) value).doubleValue()).array());
            }

            return this;
        }

        if(value instanceof Float) {
            if(!isProto3 || ((Float) value).floatValue() != 0f) {
                writeVarInt32(getFieldNumber(field) << 3 | 5);
                this.out.write(ProtobufWriter.allocateLittleEndian(4).putFloat(((Float) value).floatValue()).array());
            }

            return this;
        }

        if(value instanceof Number) {
            // Every other Number, including Integer, Short and Byte, is widened to long and goes
            // through encodeLong.
            this.encodeLong(field, (((Number) value).longValue()), isProto3);
            return this;
        }

        if(java.lang.Boolean.class.isInstance(value)) {
            int i = ((Boolean) value).booleanValue() ? 1 : 0; // encoding boolean value as 1 or 0

            // False becomes 0 and so is skipped under proto3.
            encodeInt(field, i, isProto3);
            return this;
        }

        Class<?> valueClass = value.getClass();
        if(value instanceof byte[]) {
            byte[] bytes = (byte[])value;
            if((isProto3) && (bytes.length == 0)) {
                return this;
            }

            this.writeVarInt32(getFieldNumber(field) << 3 | 2);
            this.writeVarInt32(bytes.length);
            this.out.write(bytes);
            return this;
        }

        // After the built-in types, the lookup order is object encoders, then value encoders, then
        // ProtoEnum, then the default encoder for non-enums, and finally plain enums by ordinal.
        ObjectEncoder localObject1 = (ObjectEncoder) this.objectEncoders.get(valueClass);
        if(localObject1 != null) {
            this.encodeNested(localObject1, field, value, isProto3);
            return this;
        }

        ValueEncoder localObject2 = (ValueEncoder) this.valueEncoders.get(valueClass);
        if(localObject2 != null) {
            FieldContext context = this.fieldContext;
            // The one shared FieldContext is reset with this field and flag before each value
            // encoder call.
            context.encoded = false;
            context.field = field;
            context.skipDefault = isProto3;
            localObject2.encode(value, context);
            return this;
        }

        if(value instanceof ProtoEnum) {
            // Enums always skip number or ordinal 0, whatever isProto3 the caller passed.
            this.encodeInt(field, ((ProtoEnum)value).getNumber(), true);
            return this;
        }

        if(!(value instanceof Enum)) {
            this.encodeNested(this.defaultEncoder, field, value, isProto3);
            return this;
        }

        this.encodeInt(field, ((Enum)value).ordinal(), true);
        return this;
    }

    public final ProtobufWriter encodeInt(FieldDescriptor field, int value, boolean isProto3) throws IOException {
        if (isProto3 && (value == 0)) {
            return this;
        }

        ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) getProtobufConfig(field);
        // Switches on the field's IntEncoding ordinal; ordinal 0 writes a plain varint, where a
        // negative int takes five bytes.
        switch (protobufAnnotation.intEncoding.ordinal()) {
            case 0:
                writeVarInt32(protobufAnnotation.tag << 3);
                writeVarInt32(value);
                break;
            case 1:
                // zigzag
                writeVarInt32(protobufAnnotation.tag << 3);
                // (2v) XOR (v >> 31) maps -1 to 1, 1 to 2 and -2 to 3, which keeps small negatives
                // short.
                writeVarInt32(((value + value) ^ (value >> 31)));
                break;
            case 2:
                // Ordinal 2 writes wire type 5 and four little-endian bytes.
                writeVarInt32((protobufAnnotation.tag << 3) | 5);
                this.out.write(ProtobufWriter.allocateLittleEndian(4).putInt(value).array());
                break;
        }
        return this;
    }

    public final ProtobufWriter encodeLong(FieldDescriptor field, long value, boolean isProto3) throws IOException {
        if (isProto3 && (value == 0L)) {
            return this;
        }

        ProtobufAnnotation protobufAnnotation = (ProtobufAnnotation) getProtobufConfig(field);
        switch (protobufAnnotation.intEncoding.ordinal()) {
            case 0:
                writeVarInt32(protobufAnnotation.tag << 3);
                // Unlike in encodeInt, the value goes through writeVarInt64, so a negative long
                // takes ten bytes.
                writeVarInt64(value);
                break;
            case 1:
                // zigzag
                writeVarInt32(protobufAnnotation.tag << 3);
                // In 64-bit zigzag, -1L becomes 1 and -3L becomes 5.
                writeVarInt64((value >> 63) ^ (value + value));
                break;
            case 2:
                // Fixed encoding uses wire type 1 and eight little-endian bytes.
                writeVarInt32((protobufAnnotation.tag << 3) | 1);
                this.out.write(ProtobufWriter.allocateLittleEndian(8).putLong(value).array());
                break;
        }
        return this;
    }

    public final ProtobufWriter encodeNested(ObjectEncoder encoder, FieldDescriptor field, Object value, boolean isProto3) throws IOException {
        // First pass only counts bytes to get the length prefix.
        SizeCountingStream sizeCountingOutputStream = new SizeCountingStream();
        long length;
        try {
            // out is restored in finally, so a failing encoder never leaves the writer aimed at
            // the counting stream.
            OutputStream original = this.out;
            this.out = sizeCountingOutputStream;
            try {
                encoder.encode(value, this);
            } finally {
                this.out = original;
            }
            length = sizeCountingOutputStream.length;
        } catch (Throwable th3) {
            // A failure while closing the counter is attached to the original error through a
            // reflective addSuppressed call. Any reflection failure is ignored, and the original
            // error is rethrown.
            try {
                sizeCountingOutputStream.close();
            } catch (Throwable th4) {
                try {
                    Throwable.class.getDeclaredMethod("addSuppressed", new Class[]{Throwable.class}).invoke(th3, new Object[]{th4});
                } catch (Exception e) {
                }
            }
            throw th3;
        }
        sizeCountingOutputStream.close();
        // Under proto3 an empty message is left out entirely. Otherwise the tag and length are
        // written and the encoder runs a second time, so it must emit the same bytes in both
        // passes.
        if (!isProto3 || (length != 0L)) {
            writeVarInt32(getFieldNumber(field) << 3 | 2);
            writeVarInt64(length);
            encoder.encode(value, this);
        }
        return this;
    }

    public static ByteBuffer allocateLittleEndian(int size) {
        return ByteBuffer.allocate(size).order(ByteOrder.LITTLE_ENDIAN);
    }

    @Override
    public final encoders.ObjectEncoderContext add(FieldDescriptor field, Object value) throws IOException {
        // Top-level fields added by encoders omit default values.
        this.encodeValue(field, value, true);
        return this;
    }

    @Override
    public final encoders.ObjectEncoderContext add(FieldDescriptor field, long j) throws IOException {
        encodeLong(field, j, true);
        return this;
    }

    // 7 bits per byte, high bit set while more bytes follow
    public final void writeVarInt32(int value) throws IOException {
        // For example, 300 writes 0xAC then 0x02; the unsigned shift lets a negative int end after
        // five bytes.
        while ((value & -128) != 0) {
            this.out.write((value & 127) | 128);
            value >>>= 7;
        }
        this.out.write(value & 127);
    }

    public final void writeVarInt64(long value) throws IOException {
        // Same scheme for longs, taking up to ten bytes when the top bit is set.
        while ((-128L & value) != 0L) {
            this.out.write((((int) value) & 127) | 128);
            value >>>= 7;
        }
        this.out.write(((int) value) & 127);
    }

    public static final Charset UTF_8;
    public static final FieldDescriptor KEY_DESCRIPTOR;
    public static final FieldDescriptor VALUE_DESCRIPTOR;
    public static final ObjectEncoder DEFAULT_ENCODER;

    static {
        // KEY_DESCRIPTOR and VALUE_DESCRIPTOR, named key and value, carry tags 1 and 2 with the
        // default integer encoding.
        IntEncoding intEncoding = IntEncoding.DEFAULT;
        UTF_8 = Charset.forName("UTF-8");
        Annotation keyAnnotation = new ProtobufAnnotation(1, intEncoding);
        KEY_DESCRIPTOR = FieldDescriptor.builder("key").withProperty(keyAnnotation).build();
        Annotation valueAnnotation = new ProtobufAnnotation(2, intEncoding);
        VALUE_DESCRIPTOR = FieldDescriptor.builder("value").withProperty(valueAnnotation).build();
        DEFAULT_ENCODER = DefaultEncoder.INSTANCE;
    }

}
