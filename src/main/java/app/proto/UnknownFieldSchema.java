/*
 * Field schema for a message's unknown fields, which it stores, sizes, merges and writes in
 * message-set form. Each entry pairs a tag, whose field number serves as the type id, with a
 * ByteString or message payload. A set's size is computed once and cached, and merge concatenates
 * two sets. The remaining methods read, replace or freeze the unknownFields set of a message.
 */
package app.proto;

import java.util.Arrays;
import java.util.Objects;

public final class UnknownFieldSchema extends FieldSchema {
    // Message-set layout: group start/end tags, type id (field 2) and payload (field 3) per entry.
    @Override
    public final int getSerializedSize(Object obj) {
        UnknownFieldSet fields = (UnknownFieldSet) obj;
        int i = fields.memoizedSize;
        // A value of -1 marks the size as not yet computed; otherwise the cached total is returned
        // without walking the entries.
        if (i == -1) {
            i = 0;
            for (int i2 = 0; i2 < fields.count; i2++) {
                int i3 = fields.tags[i2];
                ByteString byteOps = (ByteString) fields.values[i2];
                int s2 = CodedOutputStream.computeUInt32SizeNoTag(8);
                int size = byteOps.size();
                int s3 = CodedOutputStream.computeUInt32SizeNoTag(16);
                int s4 = CodedOutputStream.computeUInt32SizeNoTag(i3 >>> 3);
                int s5 = CodedOutputStream.computeUInt32SizeNoTag(24);
                // Adds two group tags, the type-id tag and its varint, the payload tag, the length
                // varint and the bytes. For field 5 with 10 bytes: 1+1+1+1+1+1+10 = 16.
                i += CodedOutputStream.computeUInt32SizeNoTag(size) + size + s5 + s4 + s3 + (s2 + s2);
            }
            fields.memoizedSize = i;
        }
        return i;
    }

    @Override
    public final Object merge(Object obj, Object obj2) {
        UnknownFieldSet unknownFieldSet = UnknownFieldSet.EMPTY;
        UnknownFieldSet unknownFieldSet2 = (UnknownFieldSet) obj2;
        // When the second set is empty, the first object itself is returned and nothing is copied.
        if (unknownFieldSet2.equals(unknownFieldSet)) {
            return obj;
        }
        UnknownFieldSet unknownFieldSet3 = (UnknownFieldSet) obj;
        int i = unknownFieldSet3.count + unknownFieldSet2.count;
        // Order is kept, the first set's entries then the second's; counts 2 and 3 give 5, with
        // the second set's entries at indices 2 to 4.
        int[] copyOf = Arrays.copyOf(unknownFieldSet3.tags, i);
        System.arraycopy(unknownFieldSet2.tags, 0, copyOf, unknownFieldSet3.count, unknownFieldSet2.count);
        Object[] copyOf2 = Arrays.copyOf(unknownFieldSet3.values, i);
        System.arraycopy(unknownFieldSet2.values, 0, copyOf2, unknownFieldSet3.count, unknownFieldSet2.count);
        return new UnknownFieldSet(i, copyOf, copyOf2, true);
    }

    @Override
    public final void makeImmutable(Object obj) {
        ((GeneratedMessageLite) obj).unknownFields.mutable = false;
    }

    // Each entry is written as a message-set group: type id in field 2, payload in field 3.
    @Override
    public final void writeTo(Object obj, CodedOutputWrapper codedWriterHolder) {
        UnknownFieldSet unknownFieldSet = (UnknownFieldSet) obj;
        for (int i = 0; i < unknownFieldSet.count; i++) {
            // Shifting off the three wire-type bits leaves the field number, which is written as
            // the type id.
            int i2 = unknownFieldSet.tags[i] >>> 3;
            Object obj2 = unknownFieldSet.values[i];
            // The holder is checked only inside the loop, so an empty set accepts a null holder.
            Objects.requireNonNull(codedWriterHolder);
            CodedOutputStream codedWriter = codedWriterHolder.output;
            if (obj2 instanceof ByteString) {
                CodedWriterImpl codedWriterImpl = (CodedWriterImpl) codedWriter;
                // 11 and 12 are the start-group and end-group tags of field 1, and they bracket
                // each entry.
                codedWriterImpl.writeUInt32NoTag(11);
                codedWriterImpl.writeUInt32(2, i2);
                codedWriterImpl.writeBytes(3, (ByteString) obj2);
                codedWriterImpl.writeUInt32NoTag(12);
            } else {
                WireMessage messageSchema = (WireMessage) obj2;
                CodedWriterImpl codedWriterImpl2 = (CodedWriterImpl) codedWriter;
                codedWriterImpl2.writeUInt32NoTag(11);
                codedWriterImpl2.writeUInt32(2, i2);
                // 26 is field 3 with the length-delimited wire type, so the size must be written
                // before the message body.
                codedWriterImpl2.writeUInt32NoTag(26);
                codedWriterImpl2.writeUInt32NoTag(messageSchema.getSerializedSize());
                messageSchema.writeTo(codedWriter);
                codedWriterImpl2.writeUInt32NoTag(12);
            }
        }
    }

    @Override
    public final int sizeOf(Object obj) {
        return ((UnknownFieldSet) obj).getSerializedSize();
    }

    @Override
    public final Object toImmutable(Object obj) {
        // Returns the message's own set, not a copy.
        return ((GeneratedMessageLite) obj).unknownFields;
    }

    @Override
    public final Object newBuilder() {
        return UnknownFieldSet.newInstance();
    }

    @Override
    public final void addVarint(Object obj, int i, long j) {
        ((UnknownFieldSet) obj).storeField(i << 3, Long.valueOf(j));
    }

    /**
     * Replaces the message's set outright rather than merging into the previous one.
     */
    @Override
    public final void setToMessage(Object obj, Object obj2) {
        ((GeneratedMessageLite) obj).unknownFields = (UnknownFieldSet) obj2;
    }

    @Override
    public final void writeAsMessageSetTo(Object obj, CodedOutputWrapper codedWriterHolder) {
        ((UnknownFieldSet) obj).writeTo(codedWriterHolder);
    }
}
