// Stand-in for CameraX's CaptureRequestOptions (not served): the capture request options a config holds, built from it.
package interop;

import z.Config;
import z.ImmutableOptions;

public final class RequestOptions {
    public static final class Builder {
        public final Config config;

        private Builder(Config config) {
            this.config = config;
        }

        public static Builder from(Config config) {
            return new Builder(config);
        }

        public Config build() {
            return ImmutableOptions.from(config);
        }
    }
}
