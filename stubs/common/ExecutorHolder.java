// Stand-in for ML Kit's vision-common telemetry (not served): the lock its shared executors are created under.
package common;

public final class ExecutorHolder {
    public static final Object lock = new Object();

    private ExecutorHolder() {
    }
}
