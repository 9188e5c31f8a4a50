/*
 * Client side of a Binder interface: `Proxy` wraps a remote `IBinder` and turns each interface
 * call into a synchronous Parcel transaction. Each call writes the interface token and then its
 * argument, and calls `transact` on the remote binder. It rethrows any exception the remote side
 * reported, reads an int reply where any nonzero value means true, and recycles both parcels in a
 * `finally` block.
 */
package customtabs;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of a Custom Tabs service.
 */
public interface ICustomTabsService extends IInterface {
    boolean newSession(SessionCallback callback) throws RemoteException;

    boolean warmup(long flags) throws RemoteException;

    abstract class Stub extends Binder implements ICustomTabsService {

        public static final int interfaceCode = 0;

        public static class Proxy implements ICustomTabsService {
            /**
             * Every transaction goes through this binder, and `asBinder` hands it back so callers
             * can compare or link to the remote object.
             */
            public IBinder remote;

            public Proxy(IBinder obj) {
                this.remote = obj;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean newSession(SessionCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;

                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // `writeStrongBinder` needs a binder object, so the callback must be a
                    // `SessionCallback.Stub` instance; any other implementation fails here with a
                    // `ClassCastException` before any transaction is sent.
                    data.writeStrongBinder((SessionCallback.Stub) callback);

                    // transaction code 3: new session
                    remote.transact(3, data, reply, 0);
                    // The reply starts with an exception header, so this must be read before the
                    // result int; if the remote side threw, it is rethrown here and `_result` is
                    // never assigned.
                    reply.readException();

                    _result = reply.readInt() != 0;
                }
                finally {
                    // Recycling in `finally` returns both parcels to the pool even when `transact`
                    // or `readException` throws.
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }

            @Override
            public boolean warmup(long flags) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();

                boolean _result;

                try {
                    data.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The flags travel as a 64-bit value right after the interface token, the same
                    // slot `newSession` uses for its callback binder.
                    data.writeLong(flags);

                    // transaction code 2: warmup
                    remote.transact(2, data, reply, 0);

                    reply.readException();
                    // Any nonzero reply int counts as success; for example, a reply of 2 still
                    // yields true.
                    _result = reply.readInt() != 0;
                }
                finally {
                    reply.recycle();
                    data.recycle();
                }

                return _result;
            }
        }
    }
}
