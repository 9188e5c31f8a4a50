/*
 * Routes one received value by kind. Kind 0 completes a CallbackToFutureAdapter completer with the
 * q_2.f_2 value. Any other kind passes a Configuration to every fragment currently held by a
 * FragmentManager.
 */
package app.capture;

import android.content.res.Configuration;

import androidx.camera.core.q_2;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import androidx.core.util.Consumer;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class ConfigurationCallback implements Consumer {
    /**
     * Chooses how target and obj are cast in accept(): 0 expects a completer, and any other value
     * expects a FragmentManager and a Configuration.
     */
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((CallbackToFutureAdapter.Completer) this.target).set((q_2.f_2) obj);
                return;
            default:
                FragmentManager manager = (FragmentManager) this.target;
                Configuration configuration = (Configuration) obj;
                // Any other kind forwards the configuration to the manager's fragments.
                for (Fragment fragment : manager.getFragments()) {
                    fragment.onConfigurationChanged(configuration);
                }
                return;
        }
    }

    public ConfigurationCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
