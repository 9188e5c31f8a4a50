/*
 * Protobuf-lite message with a count value and a repeated items list, registered as its own
 * default instance at class load. dynamicMethod serves the runtime's schema, instance and builder
 * requests. getItemsList exposes the list field, and getCount maps the stored number through
 * CountType.
 */
package app.proto;

import java.util.List;

public final class DataMessage extends GeneratedMessageLite implements MessageOptions {
    private static final DataMessage DEFAULT_INSTANCE = new DataMessage();
    private int bitField0;
    private int count;
    /**
     * Starts as ProtobufArrayList.EMPTY, so a fresh message reports no items.
     */
    private ProtobufList items = ProtobufArrayList.EMPTY;

    static {
        GeneratedMessageLite.registerDefaultInstance(DataMessage.class, DEFAULT_INSTANCE);
    }

    // i selects the operation: 1 initialization check, 3 message info, 4 new message, 5 builder, 6 default instance.
    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        int i1 = i - 1;
        if (i1 != 0) {
            if (i1 != 2) {
                if (i1 != 3) {
                    if (i1 != 4) {
                        if (i1 != 5) {
                            return null;
                        }
                        return DataMessage.DEFAULT_INSTANCE;
                    }
                    // Builders for this message are created as SharedBuilder(1).
                    return new SharedBuilder(1);
                }
                return new DataMessage();
            }
            Object[] objArr = {"", "", CountVerifier.INSTANCE, "", ProtoConfig.class};
            DataMessage dataMessage = DataMessage.DEFAULT_INSTANCE;
            return new RawMessageInfo(dataMessage, "", objArr);
        }
        return (byte) 1;
    }

    public static DataMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static DataMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public final List getItemsList() {
        // Returns the field itself, not a copy.
        return this.items;
    }

    public final int getCount() {
        int number = CountType.fromValue(this.count);
        // A CountType result of 0 is reported as 1; any other result passes through unchanged.
        return number == 0 ? 1 : number;
    }
}
