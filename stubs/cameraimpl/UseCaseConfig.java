// Stand-in for CameraX's UseCaseConfig (not served): a use case's options and its default capture config.
package cameraimpl;

public interface UseCaseConfig<T> extends Config {
    CaptureConfig getDefaultCaptureConfig(CaptureConfig valueIfMissing);
}
