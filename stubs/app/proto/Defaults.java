// Stand-in for a message type of ML Kit's bundled protos (not served): a message with no known fields.
package app.proto;

public final class Defaults extends GeneratedMessageLite {
    private static final Defaults DEFAULT_INSTANCE = new Defaults();

    static {
        GeneratedMessageLite.registerDefaultInstance(Defaults.class, DEFAULT_INSTANCE);
    }

    public static Defaults getDefaultInstance() {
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
                return new Defaults();
            case 5:
                return new LiteSource(1);
            case 6:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
