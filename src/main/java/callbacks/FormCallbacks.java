/*
 * Lets another component ask a screen to repeat the step that failed.
 */
package callbacks;

/** Check screen that can run its failed step again. */
public interface FormCallbacks {
    void onRetry();
}
