// Stand-in for CameraX's CameraFilter (not served): keeps the cameras, by lens facing, that a selector may use.
package app.dispatch;

import java.util.List;

public interface l_2 {
    List<Integer> a(List<Integer> lensFacings);
}
