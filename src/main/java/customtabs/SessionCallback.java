/*
 * Declares the Binder interface for a Custom Tabs callback. Stub registers itself under the given
 * descriptor, so an in-process queryLocalInterface with that descriptor returns the Stub itself,
 * and asBinder returns the same object.
 */
package customtabs;

import android.os.Binder;
import android.os.IInterface;

/**
 * Binder interface through which a Custom Tabs service reports to its client's session.
 */
public interface SessionCallback extends IInterface {

    abstract class Stub extends Binder implements SessionCallback {
        public Stub() {
            attachInterface(this, "android.support.customtabs.ICustomTabsCallback");
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }
    }
}
