// Stand-in for the generated protobuf-lite builder of ProtoMessageA.
package app.proto;

public final class g_2 extends MessageBuilder {
    public g_2(Object unused) {
        super(ProtoMessageA.getDefaultInstanceRef());
    }
}
