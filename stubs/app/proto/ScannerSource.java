// Stand-in for protobuf-lite's MessageInfo interface: a message's default instance, syntax and message-set flag.
package app.proto;

public interface ScannerSource {
    WireMessage getSpec();

    int getCount();

    boolean isEnabled();
}
