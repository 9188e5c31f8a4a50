/*
 * Looks up ComponentQuirk by exact class among the provider's features, and it counts as available
 * only when that lookup finds a match.
 */
package app.camera2;

import v.ComponentQuirk;

public class OptionalComponent {
    public final ComponentQuirk helper;

    public OptionalComponent(ServiceHolder provider) {
        this.helper = (ComponentQuirk) provider.getFeature(ComponentQuirk.class);
    }

    public boolean isAvailable() {
        return helper != null;
    }
}
