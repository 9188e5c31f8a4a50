/*
 * KeyDescriptor wrapping one FieldDescriptor: getKey and getDescriptor read from it, while tag,
 * repeated and packed flags are constants. compareTo throws on null and otherwise ranks every
 * SortKey equal.
 */
package app.proto;

import java.util.Objects;

public final class SortKey implements KeyDescriptor<SortKey> {
    public final FieldDescriptor key;

    @Override
    public SchemaInfo getDescriptor() {
        return key.schemaInfo;
    }

    public SortKey(FieldDescriptor sortKeyId) {
        key = sortKeyId;
    }

    @Override
    public int getTag() {
        return 202056002;
    }

    @Override
    public FieldDescriptor getKey() {
        return key;
    }

    @Override
    public int compareTo(SortKey sortKey) {
        Objects.requireNonNull(sortKey);
        return 0;
    }

    @Override
    public boolean isRepeated() {
        return false;
    }

    @Override
    public boolean isPacked() {
        return true;
    }
}
