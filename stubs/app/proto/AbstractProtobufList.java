// Stand-in for protobuf-lite's AbstractProtobufList (package-private in the served protobuf-javalite): a list that can be frozen.
package app.proto;

import java.util.AbstractList;
import java.util.Collection;

public abstract class AbstractProtobufList extends AbstractList implements ProtobufList {
    public boolean isMutable = true;

    public void ensureIsMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Only addAll is guarded here; protobuf guards every mutator.
     */
    @Override
    public boolean addAll(Collection c) {
        ensureIsMutable();
        return super.addAll(c);
    }
}
