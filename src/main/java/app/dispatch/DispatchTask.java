package app.dispatch;

import androidx.emoji2.text.EmojiCompatInitializer;

import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import app.account.AccountHolder;

import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Runnable that holds one deferred call as a target and two arguments. The constructor takes
 * taskType last, and run() casts each field to the type its case expects, so a mismatched argument
 * fails with ClassCastException.
 */
public final class DispatchTask implements Runnable {
    // taskType selects which deferred action run() performs on the three arguments.
    public final int taskType;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    public DispatchTask(Object target, Object firstArg, Object secondArg, int taskType) {
        this.taskType = taskType;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (taskType) {
            case 0:
                ((androidx.camera.core.h_2) target).H((Executor) firstArg,
                        (androidx.camera.core.h_2.h_3) secondArg);
                return;

            // previous is null when there is nothing to replace, so i is called only when it is
            // present. f always receives next.
            case 1:
                z.z0_2 holder = (z.z0_2) target;
                z.z0_2.a_2 previous = (z.z0_2.a_2) firstArg;
                z.z0_2.a_2 next = (z.z0_2.a_2) secondArg;
                if (previous != null) {
                    holder.a.i(previous);
                }
                holder.a.f(next);
                return;

            // A null config is turned into a RuntimeException so that the catch below reports it
            // through loadCallback, the same as any other failure.
            case 2:
                EmojiCompatInitializer.b_2 loader = (EmojiCompatInitializer.b_2) target;
                androidx.emoji2.text.e.h_2 loadCallback = (androidx.emoji2.text.e.h_2) firstArg;
                ThreadPoolExecutor threadPoolExecutor = (ThreadPoolExecutor) secondArg;
                Objects.requireNonNull(loader);
                try {
                    androidx.emoji2.text.e.c_2 config = androidx.emoji2.text.c_2.a(loader.a);
                    if (config == null) {
                        throw new RuntimeException(
                                "EmojiCompat font provider not available on this device.");
                    }
                    androidx.emoji2.text.j_2.b_2 metadataLoader = (androidx.emoji2.text.j_2.b_2) config.a;
                    // The executor is set under the loader's lock d before loading starts, so the
                    // loader already has it when the f_2 callback is handed over.
                    synchronized (metadataLoader.d)  {
                        metadataLoader.f = threadPoolExecutor;
                    }
                    config.a.a(new androidx.emoji2.text.f_2(loader, loadCallback, threadPoolExecutor));
                    return;
                } catch (Throwable t) {
                    loadCallback.a(t);
                    threadPoolExecutor.shutdown();
                    return;
                }
            // Any other type removes every account and then clears the local list and reports
            // success. An MsalException stops the loop, goes to onError and leaves the list
            // uncleared. An InterruptedException ends the task with no callback at all.
            default:
                AccountHolder accountHolder = (AccountHolder) target;
                IMultipleAccountPublicClientApplication multipleAccountApp =
                        (IMultipleAccountPublicClientApplication) firstArg;
                IMultipleAccountPublicClientApplication.RemoveAccountCallback removeAccountCallback =
                        (IMultipleAccountPublicClientApplication.RemoveAccountCallback) secondArg;
                Objects.requireNonNull(accountHolder);
                try {
                    for (IAccount iAccount : accountHolder.accounts) {
                        multipleAccountApp.removeAccount(iAccount);
                    }
                    accountHolder.accounts.clear();
                    removeAccountCallback.onRemoved();
                } catch (MsalException e) {
                    removeAccountCallback.onError(e);
                } catch (InterruptedException e2) {
                }
        }
    }
}
