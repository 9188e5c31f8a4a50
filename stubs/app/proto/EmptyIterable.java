// Stand-in for protobuf-lite's SmallSortedMap.EmptySet: an iterable with no elements.
package app.proto;

import java.util.Collections;

public final class EmptyIterable {
    public static final Iterable ITERABLE = Collections.emptyList();
}
