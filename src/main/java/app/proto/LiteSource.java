package app.proto;

public final class LiteSource extends MessageBuilder {
    // 1 selects Defaults, 2 selects ProtoConfig, any other value FallbackConfig.
    public LiteSource(int i) {
        super(i == 1 ? Defaults.getDefaultInstance()
                : i == 2 ? ProtoConfig.getDefaultInstance()
                : FallbackConfig.getDefaultInstance());
    }
}
