// Stand-in for CameraX's MutableOptionsBundle under the name the camera2 copies use (not served).
package cameraimpl;

import z.MutableOptions;

public class MutableOptionsBundle extends MutableOptions implements Config {
    public static MutableOptionsBundle create() {
        return new MutableOptionsBundle();
    }

    /**
     * Every copied option gets OPTIONAL priority; CameraX's version keeps each option's own
     * priorities.
     */
    public static MutableOptionsBundle from(z.Config config) {
        MutableOptionsBundle bundle = new MutableOptionsBundle();
        for (Option<?> option : config.listOptions()) {
            Option<Object> key = (Option<Object>) option;
            bundle.insertOption(key, Priority.OPTIONAL, config.retrieveOption(key, null));
        }
        return bundle;
    }
}
