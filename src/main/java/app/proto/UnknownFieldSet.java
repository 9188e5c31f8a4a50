/*
 * Holds protobuf fields as tag/value pairs in two parallel arrays, with the first count slots in
 * use. Each tag packs a field number above its low three wire-type bits, and the wire type decides
 * the value's Java type: Long for 0 and 1, ByteString for 2, a nested UnknownFieldSet for 3,
 * Integer for 5. storeField appends, getSerializedSize sums and caches the encoded length, and
 * writeTo emits each pair to a CodedOutputWrapper. EMPTY is a shared immutable instance; the
 * no-argument constructor gives a mutable set with room for 8.
 */
package app.proto;

import java.util.Arrays;

public final class UnknownFieldSet
{
    public static final UnknownFieldSet EMPTY;
    public int count;
    public boolean mutable;
    /**
     * -1 means the size has not been computed yet; getSerializedSize stores its result here.
     */
    public int memoizedSize = -1;
    public int[] tags;
    public Object[] values;
    
    static {
        EMPTY = new UnknownFieldSet(0, new int[0], new Object[0], false);
    }
    
    public UnknownFieldSet() {
        this(0, new int[8], new Object[8], true);
    }
    
    /**
     * The arrays are used as given; count must not exceed their length, and the two arrays must be
     * the same length.
     */
    public UnknownFieldSet(final int count, final int[] tags, final Object[] values, final boolean mutable) {
        this.count = count;
        this.tags = tags;
        this.values = values;
        this.mutable = mutable;
    }
    
    public static UnknownFieldSet newInstance() {
        return new UnknownFieldSet();
    }
    
    public final void storeField(final int tag, final Object value) {
        // Immutable sets, such as EMPTY, reject every append.
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
        final int count = this.count;
        final int[] tags = this.tags;
        // When full, capacity grows by 8 below 4 entries and by half the count otherwise: 8
        // entries grow to 12, 12 to 18, and an empty zero-length set grows to 8.
        if (count == tags.length) {
            int capacity;
            if (count < 4) {
                capacity = 8;
            }
            else {
                capacity = count >> 1;
            }
            capacity = count + capacity;
            this.tags = Arrays.copyOf(tags, capacity);
            this.values = Arrays.copyOf(this.values, capacity);
        }
        this.tags[count] = tag;
        this.values[count] = value;
        this.count = count + 1;
    }
    
    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof UnknownFieldSet)) {
            return false;
        }
        final UnknownFieldSet set = (UnknownFieldSet)o;
        final int count = this.count;
        if (count != set.count) {
            return false;
        }
        final int[] tags = this.tags;
        final int[] tags2 = set.tags;
        for (int i = 0; i < count; ++i) {
            if (tags[i] != tags2[i]) {
                return false;
            }
        }
        final Object[] values = this.values;
        final Object[] values2 = set.values;
        for (int count2 = this.count, j = 0; j < count2; ++j) {
            if (!values[j].equals(values2[j])) {
                return false;
            }
        }
        return true;
    }
    
    public final int getSerializedSize() {
        int memoizedSize;
        // A cached size is returned without walking the fields again.
        if ((memoizedSize = this.memoizedSize) != -1) {
            return memoizedSize;
        }
        int n = 0;
        for (int i = 0; i < this.count; ++i) {
            // Low three bits hold the wire type, the rest the field number
            final int n2 = this.tags[i];
            final int n3 = n2 >>> 3;
            final int n4 = n2 & 0x7;
            fieldSize: {
                // Wire type 2 sums tag, length varint and payload: tag 0x0A (field 1) with a
                // 5-byte ByteString gives 1+1+5 = 7.
                if (n4 != 0) {
                    if (n4 != 1) {
                        if (n4 != 2) {
                            if (n4 != 3) {
                                // Wire types 4, 6 and 7 have no case and throw
                                // IllegalStateException.
                                if (n4 != 5) {
                                    final int code = InvalidProtocolBufferException.CODE;
                                    throw new IllegalStateException(new InvalidWireTypeException());
                                }
                                ((Integer)this.values[i]).intValue();
                                memoizedSize = CodedOutputStream.computeUInt32SizeNoTag(n3 << 3);
                                n += memoizedSize + 4;
                            }
                            else {
                                // A group is counted as two tag sizes, for its start and end tags,
                                // plus the nested set's own size.
                                memoizedSize = CodedOutputStream.computeTagSize(n3);
                                final int n5 = memoizedSize + memoizedSize;
                                memoizedSize = ((UnknownFieldSet)this.values[i]).getSerializedSize();
                                n = n + n5 + memoizedSize;
                            }
                            break fieldSize;
                        }
                        final ByteString bytes = (ByteString)this.values[i];
                        final int computeUInt32SizeNoTag = CodedOutputStream.computeUInt32SizeNoTag(n3 << 3);
                        memoizedSize = bytes.size();
                        n = n + computeUInt32SizeNoTag + CodedOutputStream.computeUInt32SizeNoTag(memoizedSize) + memoizedSize;
                    }
                    else {
                        ((Long)this.values[i]).longValue();
                        memoizedSize = CodedOutputStream.computeUInt32SizeNoTag(n3 << 3);
                        n += memoizedSize + 8;
                    }
                }
                else {
                    final long longValue = (long)this.values[i];
                    memoizedSize = CodedOutputStream.computeUInt32SizeNoTag(n3 << 3);
                    n = memoizedSize + CodedOutputStream.computeUInt64SizeNoTag(longValue) + n;
                }
            }
            continue;
        }
        this.memoizedSize = n;
        return n;
    }
    
    @Override
    public final int hashCode() {
        // An empty set hashes to (527*31+17)*31+17 = 506991; tags, then values, are folded in by
        // multiplying by 31.
        final int n = (this.count + 527) * 31;
        final int[] tags = this.tags;
        int tagsHash = 17;
        for (int i = 0; i < this.count; ++i) {
            tagsHash = tagsHash * 31 + tags[i];
        }
        final int n2 = (n + tagsHash) * 31;
        final Object[] values = this.values;
        final int n3 = 17;
        int n4 = n3;
        for (int count = this.count, j = 0; j < count; ++j) {
            n4 = n4 * 31 + values[j].hashCode();
        }
        return n2 + n4;
    }
    
    public final void writeTo(final CodedOutputWrapper codedOutputWrapper) {
        // An empty set writes nothing.
        if (this.count == 0) {
            return;
        }
        // Tags are split as in getSerializedSize, and each value is cast to the type its wire type
        // implies, so a mismatched value throws ClassCastException.
        for (int i = 0; i < this.count; ++i) {
            final int n = this.tags[i];
            final Object o = this.values[i];
            final int n2 = n >>> 3;
            final int n3 = n & 0x7;
            writeField: {
                if (n3 != 0) {
                    if (n3 != 1) {
                        if (n3 != 2) {
                            if (n3 != 3) {
                                if (n3 != 5) {
                                    final int code = InvalidProtocolBufferException.CODE;
                                    // Unsupported wire types stop the write with a
                                    // RuntimeException wrapping InvalidWireTypeException.
                                    throw new RuntimeException(new InvalidWireTypeException());
                                }
                                final int intValue = (int)o;
                                codedOutputWrapper.output.writeInt32(n2, intValue);
                            }
                            else {
                                // Groups are framed by start and end tags
                                codedOutputWrapper.output.writeTag(n2, 3);
                                ((UnknownFieldSet)o).writeTo(codedOutputWrapper);
                                codedOutputWrapper.output.writeTag(n2, 4);
                            }
                            break writeField;
                        }
                        final ByteString bytes = (ByteString)o;
                        codedOutputWrapper.output.writeBytes(n2, bytes);
                    }
                    else {
                        final long longValue = (long)o;
                        codedOutputWrapper.output.writeFixed64(n2, longValue);
                    }
                }
                else {
                    final long longValue2 = (long)o;
                    codedOutputWrapper.output.writeSInt64(n2, longValue2);
                }
            }
            continue;
        }
    }
}
