package app.proto;

public final class EmptyToken {
}
