// Stand-in for CameraX's CompareSizesByArea (not served): orders sizes by area, largest first when reversed.
package util;

import android.util.Size;

import java.util.Comparator;

public final class UiThreadExecutor implements Comparator<Size> {
    public final boolean reverse;

    public UiThreadExecutor(boolean reverse) {
        this.reverse = reverse;
    }

    @Override
    public int compare(Size first, Size second) {
        int order = Long.signum((long) first.getWidth() * first.getHeight() - (long) second.getWidth() * second.getHeight());
        return reverse ? -order : order;
    }
}
