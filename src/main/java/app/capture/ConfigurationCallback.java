package app.capture;

import android.content.res.Configuration;

import androidx.camera.core.q_2;
import androidx.fragment.app.b0_2;

import functions.Receiver;
import futures.FutureAdapter;

public final class ConfigurationCallback implements Receiver {
    public final int kind;
    public final Object target;

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                ((FutureAdapter.Completer) this.target).set((q_2.f_2) obj);
                return;
            default:
                b0_2 manager = (b0_2) this.target;
                Configuration configuration = (Configuration) obj;
                // Any other kind forwards the configuration only while O() is true. Otherwise it
                // is dropped.
                if (manager.O()) {
                    manager.h(configuration, false);
                    return;
                }
                return;
        }
    }

    public ConfigurationCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

}
