// Stand-in for protobuf-lite's InvalidWireTypeException as the bundled runtime copy throws it.
package app.proto;

public final class InvalidWireTypeException extends InvalidProtocolBufferException {
    public InvalidWireTypeException() {
        super("Protocol message tag had invalid wire type.");
    }
}
