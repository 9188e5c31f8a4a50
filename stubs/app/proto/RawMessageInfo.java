// Stand-in for protobuf-lite's RawMessageInfo: a generated message's default instance, field info string and objects.
package app.proto;

public final class RawMessageInfo implements ScannerSource {
    public final WireMessage defaultInstance;
    public final String info;
    public final Object[] objects;

    public RawMessageInfo(WireMessage defaultInstance, String info, Object[] objects) {
        this.defaultInstance = defaultInstance;
        this.info = info;
        this.objects = objects;
    }

    @Override
    public WireMessage getSpec() {
        return defaultInstance;
    }

    @Override
    public int getCount() {
        return info.isEmpty() || info.charAt(0) == 0 ? 1 : 2;
    }

    @Override
    public boolean isEnabled() {
        // Always false here, while protobuf-lite's RawMessageInfo takes this flag from bit 2 of
        // the info string's first character.
        return false;
    }
}
