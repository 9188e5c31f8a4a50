// Stand-in for BlinkID's frame accumulator (not served): combines what several frames read; NONE keeps nothing.
package accumulation;

import java.util.ArrayList;
import java.util.List;

public class FrameAccumulator {
    public static final FrameAccumulator NONE = new FrameAccumulator();

    public final List<Object> frames = new ArrayList<>();

    public void clear() {
        frames.clear();
    }
}
