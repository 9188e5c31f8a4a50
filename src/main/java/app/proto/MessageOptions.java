package app.proto;

public interface MessageOptions {
    boolean isInitialized();
    MessageSchema getSchema();
}
