// Stand-in for Guava's multimap key set as its iterator copy uses it: the multimap that owns the keys.
package protobuf;

public final class Multimap {
    public final BaseMultimap owner;

    public Multimap(BaseMultimap owner) {
        this.owner = owner;
    }
}
