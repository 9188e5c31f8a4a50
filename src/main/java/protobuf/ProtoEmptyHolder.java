package protobuf;

/**
 * Holds no fields or methods.
 */
public final class ProtoEmptyHolder {
}
