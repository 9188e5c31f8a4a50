// Stand-in for CameraX's TagBundle (not served): tags attached to a capture, by key.
package z;

import java.util.HashMap;
import java.util.Map;

public class u1_2 {
    public final Map<String, Object> a = new HashMap<>();

    @Override
    public boolean equals(Object other) {
        return other instanceof u1_2 && ((u1_2) other).a.equals(a);
    }

    @Override
    public int hashCode() {
        return a.hashCode();
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
