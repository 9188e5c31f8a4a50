// Stand-in for CameraX's Config (not served): options read by key, with a default.
package z;

public interface h0_2 {
    <T> T b(a_2<T> option, T defaultValue);

    /**
     * Keys are compared by identity here, not by id.
     */
    final class a_2<T> {
        public final String id;

        public a_2(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return id;
        }
    }

    enum c_2 {
        ALWAYS_OVERRIDE, REQUIRED, OPTIONAL
    }
}
