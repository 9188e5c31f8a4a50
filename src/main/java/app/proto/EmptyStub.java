package app.proto;

public final class EmptyStub {
}
