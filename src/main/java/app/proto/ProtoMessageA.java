/*
 * Lite protobuf message with four n_2 fields whose presence is tracked in bitField0, one bit per
 * field. A shared default instance is registered at class load. dynamicMethod answers the
 * runtime's requests with that instance, a new message, a new g_2 builder, or message info.
 */
package app.proto;

import java.util.Objects;
import app.proto.g_2;
import app.proto.n_2;

public final class ProtoMessageA extends GeneratedMessageLite implements
    MessageOptions {
    private int bitField0 = 0;
    private n_2 fieldOne;
    private n_2 fieldThree;
    private n_2 fieldTwo;
    private n_2 fieldFour;
    private static final ProtoMessageA DEFAULT_INSTANCE = new ProtoMessageA();
    static {
        GeneratedMessageLite.registerDefaultInstance(ProtoMessageA.class, DEFAULT_INSTANCE);
    }

    /**
     * Returns a builder from newBuilderForType on the default instance, not the instance itself.
     */
    public static g_2 getDefaultInstance() {
        return (g_2) DEFAULT_INSTANCE.newBuilderForType();
    }

    @Override
    public final Object dynamicMethod(int method, Object arg0, Object arg1) {
        // Cases use method minus one, so method 1 yields byte 1; values without a case yield null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", "", "", ""};
                return new RawMessageInfo(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ProtoMessageA();
            case 4:
                return new g_2(null);
            case 5:
                return DEFAULT_INSTANCE;
        }
        return null;
    }

    public static void setFieldOne(ProtoMessageA message, n_2 value) {
        // Null is rejected before the field or its presence bit changes.
        Objects.requireNonNull(value);
        message.fieldOne = value;
        message.bitField0 |= 1;
    }

    public static void setFieldTwo(ProtoMessageA message, n_2 value) {
        Objects.requireNonNull(value);
        message.fieldTwo = value;
        message.bitField0 |= 2;
    }

    public static void setFieldThree(ProtoMessageA message, n_2 value) {
        Objects.requireNonNull(value);
        message.fieldThree = value;
        message.bitField0 |= 4;
    }

    public static void setFieldFour(ProtoMessageA message, n_2 value) {
        Objects.requireNonNull(value);
        message.fieldFour = value;
        message.bitField0 |= 8;
    }

    public static ProtoMessageA getDefaultInstanceRef() {
        return DEFAULT_INSTANCE;
    }
}
