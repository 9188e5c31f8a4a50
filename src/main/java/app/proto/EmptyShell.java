package app.proto;

public final class EmptyShell {
}
