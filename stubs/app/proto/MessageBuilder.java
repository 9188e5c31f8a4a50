// Stand-in for protobuf-lite's GeneratedMessageLite.Builder: a new mutable message built from a default instance.
package app.proto;

public class MessageBuilder {
    public final GeneratedMessageLite defaultInstance;
    public GeneratedMessageLite instance;

    public MessageBuilder(GeneratedMessageLite defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (GeneratedMessageLite) defaultInstance.dynamicMethod(4, null, null);
    }

    /**
     * build skips protobuf's isInitialized check and its exception.
     */
    public GeneratedMessageLite build() {
        return instance;
    }
}
