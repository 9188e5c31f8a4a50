/*
 * Abstract base for writing protobuf wire data over ByteOutput. Subclasses supply the write
 * methods, and the static helpers predict how many bytes varints, tags, strings, byte strings and
 * nested messages take. Length-delimited sizes add the varint length of the payload size to the
 * payload itself. CodedOutputWrapper's constructor sets the writer field.
 */
package app.proto;

import com.google.protobuf.ByteOutput;
import java.util.logging.Logger;
import app.proto.ie_2;
import app.proto.je_2;
import app.proto.ke_2;
import app.proto.nd_2;
import app.proto.p_2;
import app.proto.ua_2;

public abstract class CodedOutputStream extends ByteOutput {
    public static final Logger logger = Logger.getLogger(CodedOutputStream.class.getName());
    public static final boolean isUnsafeEnabled = ie_2.e;
    public CodedOutputWrapper writer;
    public CodedOutputStream() {
    }

    public CodedOutputStream(p_2 ignored) {
    }

    public static int computeBytesSizeNoTag(ByteString bytes) {
        int size = bytes.size();
        return computeUInt32SizeNoTag(size) + size;
    }

    @Deprecated
    public static int computeMessageSize(int fieldNumber, WireMessage messageLite, nd_2 schema) {
        // The tag is counted twice and the body is added with no length prefix, so field 1 with a
        // 10-byte body gives 1 + 1 + 10 = 12.
        int computeTagSize = computeUInt32SizeNoTag(fieldNumber << 3);
        int computeTagSize2 = computeTagSize + computeTagSize;
        ua_2 sizedMessage = (ua_2) messageLite;
        int size = sizedMessage.a();
        // A value of -1 means no size is stored yet; the schema then computes it, and the result
        // is passed to g.
        if (size == -1) {
            size = schema.b(sizedMessage);
            sizedMessage.g(size);
        }
        return computeTagSize2 + size;
    }

    public static int computeEnumSizeNoTag(int value) {
        if (value >= 0) {
            return computeUInt32SizeNoTag(value);
        }
        // Negative enum values take ten bytes, because they are encoded sign-extended to 64 bits.
        return 10;
    }

    public static int computeMessageSizeNoTag(WireMessage messageLite, nd_2 schema) {
        ua_2 sizedMessage = (ua_2) messageLite;
        int size = sizedMessage.a();
        if (size == -1) {
            size = schema.b(sizedMessage);
            sizedMessage.g(size);
        }
        return computeUInt32SizeNoTag(size) + size;
    }

    public static int computeStringSizeNoTag(String str) {
        int length;
        try {
            length = ke_2.c(str);
        } catch (je_2 unused) {
            // If ke_2.c throws je_2, the length falls back to encoding the string with
            // ProtoInternal.CHARSET.
            length = str.getBytes(ProtoInternal.CHARSET).length;
        }
        return computeUInt32SizeNoTag(length) + length;
    }

    public static int computeTagSize(int fieldNumber) {
        // The low three bits are left for the wire type; field 16 gives 128, which needs 2 bytes.
        return computeUInt32SizeNoTag(fieldNumber << 3);
    }

    public static int computeUInt32SizeNoTag(int value) {
        // Each mask checks for bits beyond the next 7-bit group. The value 300 first passes at the
        // second test, giving 2, and every negative int returns 5.
        if ((value & -128) == 0) {
            return 1;
        }
        if ((value & -16384) == 0) {
            return 2;
        }
        if ((-2097152 & value) == 0) {
            return 3;
        }
        return (value & -268435456) == 0 ? 4 : 5;
    }

    public static int computeUInt64SizeNoTag(long value) {
        if ((value & -128) == 0) {
            return 1;
        }
        if (value < 0) {
            return 10;
        }
        int size = 2;
        // Any bit from 35 up forces at least 6 bytes. Shifting by 28 lets the later masks be
        // reused, so 2^35 becomes 128 and the result stays 6.
        if ((-34359738368L & value) != 0) {
            size = 6;
            value >>>= 28;
        }
        if ((-2097152 & value) != 0) {
            size += 2;
            value >>>= 14;
        }
        return (value & -16384) != 0 ? size + 1 : size;
    }

    public abstract void writeBool(int fieldNumber, boolean value);

    public abstract void writeBytes(int fieldNumber, ByteString value);

    public abstract void writeFixed32(int fieldNumber, int value);

    public abstract void writeFixed32NoTag(int value);

    public abstract void writeFixed64(int fieldNumber, long value);

    public abstract void writeFixed64NoTag(long value);

    public abstract void writeInt32(int fieldNumber, int value);

    public abstract void writeRawByte(byte value);

    public abstract void writeRawVarint32(int value);

    public abstract void writeSInt32(int fieldNumber, int value);

    public abstract void writeSInt64(int fieldNumber, long value);

    public abstract void writeString(int fieldNumber, String value);

    public abstract void writeTag(int fieldNumber, int wireType);

    public abstract void writeUInt32NoTag(int value);

    public abstract void writeUInt64NoTag(long value);
}
