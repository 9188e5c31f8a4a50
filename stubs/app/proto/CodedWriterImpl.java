// Stand-in for protobuf-lite's array encoder (package-private in the served protobuf-javalite): writes the wire format into a byte array.
package app.proto;

import java.nio.ByteBuffer;

public final class CodedWriterImpl extends CodedOutputStream {
    private final byte[] buffer;
    private final int limit;
    private int position;

    public CodedWriterImpl(byte[] buffer, int offset, int length) {
        this.buffer = buffer;
        this.position = offset;
        this.limit = offset + length;
    }

    public int spaceLeft() {
        return limit - position;
    }

    @Override
    public void writeRawByte(byte value) {
        if (position >= limit) {
            // Protobuf throws CodedOutputStream.OutOfSpaceException, an IOException, where this
            // stub throws IndexOutOfBoundsException.
            throw new IndexOutOfBoundsException("Out of space: position " + position + ", limit " + limit);
        }
        buffer[position++] = value;
    }

    @Override
    public void write(byte value) {
        writeRawByte(value);
    }

    @Override
    public void write(byte[] value, int offset, int length) {
        if (length > spaceLeft()) {
            throw new IndexOutOfBoundsException("Out of space: position " + position + ", limit " + limit);
        }
        System.arraycopy(value, offset, buffer, position, length);
        position += length;
    }

    @Override
    public void writeLazy(byte[] value, int offset, int length) {
        write(value, offset, length);
    }

    @Override
    public void write(ByteBuffer value) {
        int length = value.remaining();
        if (length > spaceLeft()) {
            throw new IndexOutOfBoundsException("Out of space: position " + position + ", limit " + limit);
        }
        value.get(buffer, position, length);
        position += length;
    }

    @Override
    public void writeLazy(ByteBuffer value) {
        write(value);
    }

    @Override
    public void writeTag(int fieldNumber, int wireType) {
        writeUInt32NoTag((fieldNumber << 3) | wireType);
    }

    @Override
    public void writeUInt32NoTag(int value) {
        while ((value & ~0x7F) != 0) {
            writeRawByte((byte) ((value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((byte) value);
    }

    @Override
    public void writeRawVarint32(int value) {
        writeUInt32NoTag(value);
    }

    @Override
    public void writeUInt64NoTag(long value) {
        while ((value & ~0x7FL) != 0) {
            writeRawByte((byte) (((int) value & 0x7F) | 0x80));
            value >>>= 7;
        }
        writeRawByte((byte) value);
    }

    @Override
    public void writeFixed32NoTag(int value) {
        for (int i = 0; i < 4; i++) {
            writeRawByte((byte) (value >> (8 * i)));
        }
    }

    @Override
    public void writeFixed64NoTag(long value) {
        for (int i = 0; i < 8; i++) {
            writeRawByte((byte) (value >> (8 * i)));
        }
    }

    public void writeUInt32(int fieldNumber, int value) {
        writeTag(fieldNumber, 0);
        writeUInt32NoTag(value);
    }

    @Override
    public void writeSInt32(int fieldNumber, int value) {
        writeUInt32(fieldNumber, value);
    }

    @Override
    public void writeSInt64(int fieldNumber, long value) {
        writeTag(fieldNumber, 0);
        writeUInt64NoTag(value);
    }

    @Override
    public void writeBool(int fieldNumber, boolean value) {
        writeTag(fieldNumber, 0);
        writeRawByte((byte) (value ? 1 : 0));
    }

    // Its callers pass fixed 32-bit data (float bits, wire type 5).
    @Override
    public void writeInt32(int fieldNumber, int value) {
        writeFixed32(fieldNumber, value);
    }

    @Override
    public void writeFixed32(int fieldNumber, int value) {
        writeTag(fieldNumber, 5);
        writeFixed32NoTag(value);
    }

    @Override
    public void writeFixed64(int fieldNumber, long value) {
        writeTag(fieldNumber, 1);
        writeFixed64NoTag(value);
    }

    @Override
    public void writeBytes(int fieldNumber, ByteString value) {
        writeTag(fieldNumber, 2);
        int size = value.size();
        writeUInt32NoTag(size);
        for (int i = 0; i < size; i++) {
            writeRawByte(value.byteAt(i));
        }
    }

    @Override
    public void writeString(int fieldNumber, String value) {
        writeTag(fieldNumber, 2);
        byte[] bytes = value.getBytes(ProtoInternal.CHARSET);
        writeUInt32NoTag(bytes.length);
        write(bytes, 0, bytes.length);
    }
}
