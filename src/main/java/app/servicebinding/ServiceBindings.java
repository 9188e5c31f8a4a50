/*
 * Binds and unbinds Android services. bindService uses the executor-based overload of
 * Context.bindService when the platform has it and an executor is given, and unbindService turns
 * the listed unbind exceptions into a no-op.
 */
package app.servicebinding;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

public class ServiceBindings {

  public static final Object lock = new Object();
  @Nullable
  public static volatile ServiceBindings instance = null;
  public ConcurrentHashMap<ServiceConnection, ServiceConnection> connections;

  public ServiceBindings() {
    connections = new ConcurrentHashMap<>();
  }

  public static final boolean bindService(Context context, Intent intent, ServiceConnection conn,
      int flags, @Nullable Executor executorNullable) {
    // True from API level Q, the first level with the executor overload; a null executor or an
    // older platform falls back to the three-argument overload.
    final boolean isPPlus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    if (isPPlus && executorNullable != null)
      return context.bindService(intent, flags, executorNullable, conn);
    return context.bindService(intent, conn, flags);
  }

  public void unbindService(Context context, ServiceConnection connection) {
    // Unbinding a connection that is not bound throws, so these exceptions are swallowed and a
    // repeated unbind does nothing.
    try {
      context.unbindService(connection);
    } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
      // ignore
    }

  }
}
