// Stand-in for Guava's package-private collection helpers (Sets.hashCodeImpl, CollectPreconditions.checkNonnegative).
package collect;

import java.util.Set;

public final class CollectHelpers {
    public static int setHashCode(Set set) {
        int hash = 0;
        for (Object element : set) {
            hash += element != null ? element.hashCode() : 0;
        }
        return hash;
    }

    public static int checkNonnegative(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }
}
