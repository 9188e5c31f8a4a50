// Stand-in for CameraX's SessionConfig under its renamed name (not served): the capture callbacks a session runs with, its builder and error listener.
package z;

import java.util.ArrayList;
import java.util.List;

public class n1_2 {
    public final List<Object> callbacks;

    public n1_2(List<Object> callbacks) {
        this.callbacks = callbacks;
    }

    public static class b_2 {
        public final List<Object> f = new ArrayList<>();

        public n1_2 f() {
            return new n1_2(new ArrayList<>(f));
        }
    }

    public interface c_2 {
        void a(n1_2 config, f_2 error);
    }

    public enum f_2 {
        SESSION_ERROR_SURFACE_NEEDS_RESET, SESSION_ERROR_UNKNOWN
    }
}
