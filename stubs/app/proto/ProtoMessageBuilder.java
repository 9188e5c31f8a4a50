// Stand-in for the generated protobuf-lite builder that R8 shares between messages; kind 1 builds a ProtoMessage.
package app.proto;

public final class ProtoMessageBuilder extends MessageBuilder {
    public ProtoMessageBuilder(int kind) {
        super(ProtoMessage.getDefaultInstance());
    }
}
