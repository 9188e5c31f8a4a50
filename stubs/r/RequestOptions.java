// Stand-in for CameraX's Camera2ImplConfig (not served): capture request keys as config options.
package r;

import android.hardware.camera2.CaptureRequest;

import java.util.Set;

import z.Config;

public final class RequestOptions implements Config {
    public final Config config;

    public RequestOptions(Config config) {
        this.config = config;
    }

    public static Option<Object> createOption(CaptureRequest.Key<?> key) {
        return new Option<>("camera2.captureRequest.option." + key.getName(), key);
    }

    @Override
    public <T> T retrieveOption(Option<T> option, T defaultValue) {
        return config.retrieveOption(option, defaultValue);
    }

    @Override
    public Set<Option<?>> listOptions() {
        return config.listOptions();
    }
}
