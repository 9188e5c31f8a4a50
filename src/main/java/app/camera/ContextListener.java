package app.camera;

import android.content.Context;

/**
 * Notifies entity about the context activity life-cycle events.
 */
public interface ContextListener {

    /**
     * Notifies this entity about the context attach.
     *
     * @param context the new attached context.
     */
    void onContextAttached(Context context);

    /**
     * Notifies this entity about the context detach.
     */
    void onContextDetached(Context previouslyAttached);

    /**
     * Shared listener that ignores both events, for use where some listener is required but
     * nothing needs to react.
     */
    ContextListener NO_OP = new ContextListener() {
        @Override
        public void onContextAttached(Context context) {
        }

        @Override
        public void onContextDetached(Context previouslyAttached) {
        }
    };
}
