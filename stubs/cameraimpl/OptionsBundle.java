// Stand-in for CameraX's OptionsBundle under the name the camera2 copies use (not served): a fixed copy of a config's options.
package cameraimpl;

import java.util.Set;

import z.ImmutableOptions;

public final class OptionsBundle implements Config {
    public static final OptionsBundle EMPTY_BUNDLE = new OptionsBundle(MutableOptionsBundle.create());
    public final z.Config options;

    private OptionsBundle(z.Config config) {
        this.options = ImmutableOptions.from(config);
    }

    public static OptionsBundle from(z.Config config) {
        return new OptionsBundle(config);
    }

    @Override
    public <T> T retrieveOption(Option<T> option, T defaultValue) {
        return options.retrieveOption(option, defaultValue);
    }

    @Override
    public Set<Option<?>> listOptions() {
        return options.listOptions();
    }
}
