// Stand-in for CameraX's CameraSelector (not served): picks the camera, by lens facing, that passes every filter.
package app.dispatch;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public class o_2 {
    public final LinkedHashSet<l_2> filters;

    public o_2(LinkedHashSet<l_2> filters) {
        this.filters = filters;
    }

    public int select(List<Integer> lensFacings) {
        List<Integer> cameras = new ArrayList<>(lensFacings);
        for (l_2 filter : filters) {
            cameras = filter.a(cameras);
        }
        if (cameras.isEmpty()) {
            throw new IllegalArgumentException("No available camera can be found");
        }
        return cameras.get(0);
    }
}
