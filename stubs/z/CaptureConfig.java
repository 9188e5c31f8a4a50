// Stand-in for CameraX's CaptureConfig (not served): a capture request's template, surfaces and options.
package z;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CaptureConfig {
    public final int templateType;
    public final List<DeferrableSurface> surfaces;
    public final Config implementationOptions;
    public final List<Object> cameraCaptureCallbacks = new ArrayList<>();

    public CaptureConfig(int templateType, List<DeferrableSurface> surfaces, Config implementationOptions) {
        this.templateType = templateType;
        this.surfaces = surfaces;
        this.implementationOptions = implementationOptions;
    }

    public List<DeferrableSurface> getSurfaces() {
        return Collections.unmodifiableList(surfaces);
    }

    public static final class Builder {
        public int templateType = -1;
        public final List<DeferrableSurface> surfaces = new ArrayList<>();
        public MutableOptions implementationOptions = MutableOptions.create();
        public final List<Object> cameraCaptureCallbacks = new ArrayList<>();

        public void addAllCameraCaptureCallbacks(java.util.Collection<?> callbacks) {
            cameraCaptureCallbacks.addAll(callbacks);
        }

        public void addCameraCaptureCallback(Object callback) {
            cameraCaptureCallbacks.add(callback);
        }

        /**
         * Every option is inserted as OPTIONAL here, whatever its priority in config; CameraX's
         * CaptureConfig.Builder carries over each option's own priority and merges multi-value
         * options.
         */
        public void addImplementationOptions(Config config) {
            for (Config.Option<?> option : config.listOptions()) {
                Config.Option<Object> key = (Config.Option<Object>) option;
                implementationOptions.insertOption(key, Config.Priority.OPTIONAL, config.retrieveOption(key, null));
            }
        }

        public CaptureConfig build() {
            CaptureConfig config = new CaptureConfig(templateType, new ArrayList<>(surfaces), ImmutableOptions.from(implementationOptions));
            config.cameraCaptureCallbacks.addAll(cameraCaptureCallbacks);
            return config;
        }
    }
}
