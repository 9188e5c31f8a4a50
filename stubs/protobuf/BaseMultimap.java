// Stand-in for Guava's AbstractMapBasedMultimap as its key iterator copy uses it: the total count of values.
package protobuf;

public class BaseMultimap {
    public int totalSize;

    public static void decreaseSize(BaseMultimap multimap, int count) {
        multimap.totalSize -= count;
    }
}
