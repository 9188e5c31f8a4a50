// Stand-in for protobuf-lite's MapFieldLite: a map field that can be frozen.
package app.proto;

import java.util.LinkedHashMap;
import java.util.Map;

public final class MutableMapBase extends LinkedHashMap {
    /**
     * Unlike protobuf, put and clear ignore it.
     */
    public boolean isMutable = true;

    public MutableMapBase() {
    }

    public MutableMapBase(Map map) {
        super(map);
    }

    public void ensureMutable() {
        if (!isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
