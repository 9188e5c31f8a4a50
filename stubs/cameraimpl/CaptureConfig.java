// Stand-in for CameraX's CaptureConfig under the name the camera2 copies use (not served): with the rotation option and the unpacker of a use case's options.
package cameraimpl;

import java.util.List;

import z.DeferrableSurface;

public class CaptureConfig extends z.CaptureConfig {
    public static final z.Config.Option<Integer> OPTION_ROTATION = new z.Config.Option<>("camerax.core.captureConfig.rotation", null);
    public final boolean useRepeatingSurface;
    public final TagBundle tagBundle;
    public final Config implementationOptions;

    public CaptureConfig(List<DeferrableSurface> surfaces, Config implementationOptions, int templateType, List<CameraCaptureCallback> callbacks, boolean useRepeatingSurface, TagBundle tagBundle, Object cameraCaptureResult) {
        super(templateType, surfaces, implementationOptions);
        this.implementationOptions = implementationOptions;
        cameraCaptureCallbacks.addAll(callbacks);
        this.useRepeatingSurface = useRepeatingSurface;
        this.tagBundle = tagBundle;
    }

    public interface OptionUnpacker {
        void unpack(UseCaseConfig<?> useCaseConfig, z.CaptureConfig.Builder builder);
    }
}
