// Stand-in for CameraX's TargetConfig (not served): a config read for the use case's target name.
package config;

import z.Config;

public interface StringConfig extends Config {
    Option<String> STRING_OPTION = new Option<>("camerax.core.target.name", null);
}
