// Stand-in for CameraX's Config (not served): options read by key, under the names the camera2 copies use.
package z;

import java.util.Set;

public interface Config {
    <T> T retrieveOption(Option<T> option, T defaultValue);

    Set<Option<?>> listOptions();

    final class Option<T> {
        public final String id;
        public final Object token;

        public Option(String id, Object token) {
            this.id = id;
            this.token = token;
        }

        /**
         * Equality here uses only the id; CameraX's Option also compares the value class and the
         * token.
         */
        @Override
        public boolean equals(Object other) {
            return other instanceof Option && ((Option<?>) other).id.equals(id);
        }

        @Override
        public int hashCode() {
            return id.hashCode();
        }
    }

    enum Priority {
        ALWAYS_OVERRIDE, REQUIRED, OPTIONAL
    }
}
