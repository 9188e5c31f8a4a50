// Stand-in for the generated protobuf-lite builder that R8 shares between messages; kind 1 builds a DataMessage.
package app.proto;

public final class SharedBuilder extends MessageBuilder {
    public SharedBuilder(int kind) {
        super(DataMessage.getDefaultInstanceForType());
    }
}
