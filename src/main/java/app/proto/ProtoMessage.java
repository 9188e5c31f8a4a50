/*
 * Protobuf-lite message whose only data is a repeated fields list, which starts as the shared
 * empty list. The static block registers a single DEFAULT_INSTANCE with GeneratedMessageLite. The
 * runtime drives it through dynamicMethod, which, depending on an int code, returns the cached
 * initialization byte, schema info, a new message, a builder or the default instance. Both static
 * accessors return that same default instance.
 */
package app.proto;

import java.util.List;

public final class ProtoMessage extends GeneratedMessageLite implements MessageOptions
{
    private static final ProtoMessage DEFAULT_INSTANCE;
    private byte memoizedIsInitialized;
    private ProtobufList fields;
    
    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessage.class, DEFAULT_INSTANCE = new ProtoMessage());
    }
    
    public ProtoMessage() {
        // Starts at 2, a value distinct from the 1 and 0 that dynamicMethod can store later.
        this.memoizedIsInitialized = 2;
        this.fields = ProtobufArrayList.EMPTY;
    }
    
    public static ProtoMessage defaultInstance() {
        return ProtoMessage.DEFAULT_INSTANCE;
    }
    
    public static ProtoMessage getDefaultInstance() {
        return ProtoMessage.DEFAULT_INSTANCE;
    }
    
    @Override
    public final Object dynamicMethod(final int n, final Object o, final Object o2) {
        // Codes map as 1 to the initialization byte, 3 to RawMessageInfo over FieldEntry, 4 to a
        // new message, 5 to a new ProtoMessageBuilder and 6 to DEFAULT_INSTANCE. Any other code, 2
        // included, stores 1 if o is non-null or 0 otherwise, and returns null.
        final int n2 = n - 1;
        Object o3;
        if (n2 != 0) {
            if (n2 != 2) {
                if (n2 != 3) {
                    if (n2 != 4) {
                        if (n2 != 5) {
                            byte memoizedIsInitialized;
                            if (o != null) {
                                memoizedIsInitialized = 1;
                            }
                            else {
                                memoizedIsInitialized = 0;
                            }
                            this.memoizedIsInitialized = memoizedIsInitialized;
                            o3 = null;
                        }
                        else {
                            o3 = ProtoMessage.DEFAULT_INSTANCE;
                        }
                    }
                    else {
                        o3 = new ProtoMessageBuilder(1);
                    }
                }
                else {
                    o3 = new ProtoMessage();
                }
            }
            else {
                final Object[] objects = { "", FieldEntry.class };
                final ProtoMessage defaultInstance = ProtoMessage.DEFAULT_INSTANCE;
                o3 = new RawMessageInfo(defaultInstance, "", objects);
            }
        }
        else {
            o3 = this.memoizedIsInitialized;
        }
        return o3;
    }
    
    /**
     * Returns the stored list itself, not a copy.
     */
    public final List getFieldsList() {
        return this.fields;
    }
}
