/*
 * Adds typed writes on top of a CodedOutputStream and sets itself as that stream's writer, which
 * schemas use to write nested fields. Signed ints are zigzag-mapped, floating values go out as raw
 * bits, groups get start and end tags, and messages get a length prefix before the body.
 */
package app.proto;

import java.nio.charset.Charset;
import app.proto.nd_2;
import app.proto.ua_2;

public final class CodedOutputWrapper {
    public final CodedOutputStream output;

    public CodedOutputWrapper(CodedOutputStream stream) {
        Charset charset = ProtoInternal.CHARSET;
        this.output = stream;
        stream.writer = this;
    }

    public final void writeSInt32(int fieldNumber, int value) {
        // Zigzag mapping: -1 becomes (-1) ^ (-2) = 1 and 1 becomes 0 ^ 2 = 2, so small magnitudes
        // stay small.
        this.output.writeSInt32(fieldNumber, (value >> 31) ^ (value + value));
    }

    public final void writeSInt64(int fieldNumber, long value) {
        this.output.writeSInt64(fieldNumber, (value >> 63) ^ (value + value));
    }

    public final void writeDouble(int fieldNumber, double value) {
        this.output.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    public final void writeFloat(int fieldNumber, float value) {
        this.output.writeInt32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public final void writeGroup(int fieldNumber, Object ob, nd_2 schema) {
        CodedOutputStream stream = this.output;
        WireMessage messageLite = (WireMessage) ob;
        // Wire types 3 and 4 bracket the group's fields.
        stream.writeTag(fieldNumber, 3);
        schema.j(messageLite, stream.writer);
        stream.writeTag(fieldNumber, 4);
    }

    public final void writeMessage(int fieldNumber, Object ob, nd_2 schema) {
        CodedOutputStream stream = this.output;
        WireMessage messageLite = (WireMessage) ob;
        // The stream must be a CodedWriterImpl or this cast throws; the length is written before
        // the body.
        CodedWriterImpl arrayStream = (CodedWriterImpl) stream;
        arrayStream.writeUInt32NoTag((fieldNumber << 3) | 2);
        ua_2 sizedMessage = (ua_2) messageLite;
        int size = sizedMessage.a();
        if (size == -1) {
            size = schema.b(sizedMessage);
            sizedMessage.g(size);
        }
        arrayStream.writeUInt32NoTag(size);
        schema.j(messageLite, arrayStream.writer);
    }
}
