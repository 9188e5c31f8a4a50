// Stand-in for protobuf-lite's GeneratedMessageLite as the bundled generated messages extend it (it dispatches on R8's unboxed method numbers, 1 to 6; their field tables are stripped, so only unknown fields are written).
package app.proto;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class GeneratedMessageLite extends ua_2 implements MessageOptions {
    private static final Map<Class<?>, GeneratedMessageLite> defaultInstances = new ConcurrentHashMap<>();

    public UnknownFieldSet unknownFields = UnknownFieldSet.EMPTY;

    public static void registerDefaultInstance(Class<?> type, GeneratedMessageLite defaultInstance) {
        defaultInstances.put(type, defaultInstance);
    }

    public abstract Object dynamicMethod(int method, Object arg0, Object arg1);

    @Override
    public MessageBuilder newBuilderForType() {
        return (MessageBuilder) dynamicMethod(5, null, null);
    }

    @Override
    public MessageBuilder toBuilder() {
        // Protobuf merges this message into the new builder, while this stub returns the empty
        // builder from method 5.
        return newBuilderForType();
    }

    @Override
    public boolean isInitialized() {
        return ((Byte) dynamicMethod(1, null, null)) == 1;
    }

    @Override
    public WireMessage getSchema() {
        return (WireMessage) dynamicMethod(6, null, null);
    }

    @Override
    public int getSerializedSize() {
        return unknownFields.getSerializedSize();
    }

    @Override
    public void writeTo(CodedOutputStream output) {
        unknownFields.writeTo(new CodedOutputWrapper(output));
    }

    @Override
    public ByteString toByteString() {
        byte[] bytes = new byte[getSerializedSize()];
        writeTo(new CodedWriterImpl(bytes, 0, bytes.length));
        return new ByteStringBase(bytes) {
            @Override
            public byte byteAt(int index) {
                return this.bytes[index];
            }

            @Override
            public byte internalByteAt(int index) {
                return this.bytes[index];
            }

            @Override
            public int size() {
                return this.bytes.length;
            }

            @Override
            public int getTag() {
                return 0;
            }
        };
    }
}
