// Stand-in for CameraX's LensFacingCameraFilter (not served): keeps the cameras with the given lens facing.
package z;

import java.util.ArrayList;
import java.util.List;

import app.dispatch.l_2;

public class y0 implements l_2 {
    public final int lensFacing;

    public y0(int lensFacing) {
        this.lensFacing = lensFacing;
    }

    @Override
    public List<Integer> a(List<Integer> lensFacings) {
        List<Integer> kept = new ArrayList<>();
        for (Integer facing : lensFacings) {
            if (facing == lensFacing) {
                kept.add(facing);
            }
        }
        return kept;
    }
}
