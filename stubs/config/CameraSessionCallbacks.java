// Stand-in for CameraX's ThreadConfig (not served): a config read for the background executor.
package config;

import java.util.concurrent.Executor;
import z.Config;

public interface CameraSessionCallbacks extends Config {
    Option<Executor> EXECUTOR_OPTION = new Option<>("camerax.core.thread.backgroundExecutor", null);
}
