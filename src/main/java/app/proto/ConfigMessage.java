/*
 * Protobuf-lite message with two optional ConfigEntry fields whose presence is tracked in a bit
 * field. At class load a single default instance is created and registered with
 * GeneratedMessageLite. dynamicMethod answers the runtime's requests for message info, new
 * instances, builders and that default. The static setters store a field and then set its presence
 * bit.
 */
package app.proto;

import java.util.Objects;

public final class ConfigMessage extends GeneratedMessageLite implements MessageOptions {
    private static final ConfigMessage DEFAULT_INSTANCE = new ConfigMessage();
    /**
     * Bit 1 marks first as set and bit 2 marks second; both can be set at once.
     */
    private int bitField0;
    private ConfigEntry first;
    private ConfigEntry second;

    static {
        GeneratedMessageLite.registerDefaultInstance(ConfigMessage.class, DEFAULT_INSTANCE);
    }

    // i selects the operation: 1 initialization check, 3 message info, 4 new message, 5 builder, 6 default instance.
    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // Subtracting one makes i = 1 the zero case; any value not named in the comment, 2
        // included, falls through to null.
        int i1 = i - 1;
        if (i1 != 0) {
            if (i1 != 2) {
                if (i1 != 3) {
                    if (i1 != 4) {
                        if (i1 != 5) {
                            return null;
                        }
                        return ConfigMessage.DEFAULT_INSTANCE;
                    }
                    return new DefaultExtensionRegistry(null);
                }
                return new ConfigMessage();
            }
            Object[] objArr = {"", "", ""};
            ConfigMessage configMessage = ConfigMessage.DEFAULT_INSTANCE;
            return new RawMessageInfo(configMessage, "", objArr);
        }
        return (byte) 1;
    }

    public static DefaultExtensionRegistry getDefaultInstance() {
        // Builds through newBuilderForType on the shared default and casts the result to
        // DefaultExtensionRegistry.
        return (DefaultExtensionRegistry) DEFAULT_INSTANCE.newBuilderForType();
    }

    public static ConfigMessage getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static void setFirst(ConfigMessage configMessage, ConfigEntry configEntry) {
        // A null entry throws before the field or bit changes, so the message is left as it was.
        Objects.requireNonNull(configEntry);
        configMessage.first = configEntry;
        configMessage.bitField0 |= 1;
    }

    public static void setSecond(ConfigMessage configMessage, ConfigEntry configEntry) {
        Objects.requireNonNull(configEntry);
        configMessage.second = configEntry;
        configMessage.bitField0 |= 2;
    }
}
