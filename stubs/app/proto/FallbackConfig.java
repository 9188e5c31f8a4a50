// Stand-in for a message type of ML Kit's bundled protos (not served): a message with no known fields.
package app.proto;

public final class FallbackConfig extends GeneratedMessageLite {
    private static final FallbackConfig DEFAULT_INSTANCE = new FallbackConfig();

    static {
        GeneratedMessageLite.registerDefaultInstance(FallbackConfig.class, DEFAULT_INSTANCE);
    }

    public static FallbackConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public Object dynamicMethod(int method, Object arg0, Object arg1) {
        switch (method) {
            case 1:
                return (byte) 1;
            case 3:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[0]);
            case 4:
                return new FallbackConfig();
            case 5:
                return new LiteSource(3);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
