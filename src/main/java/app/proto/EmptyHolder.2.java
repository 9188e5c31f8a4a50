package app.proto;

public final class EmptyHolder {
}
