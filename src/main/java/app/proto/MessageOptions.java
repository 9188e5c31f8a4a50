/*
 * Interface exposing an initialization check and the message's WireMessage schema.
 */
package app.proto;

public interface MessageOptions {
    boolean isInitialized();
    WireMessage getSchema();
}
