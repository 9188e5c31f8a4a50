/*
 * Holds one of three deferred actions with its arguments until run is called. run casts target,
 * firstArg and secondArg to the types that taskType's branch needs, so a mismatched task type
 * fails with ClassCastException. Case 0 forwards to H, case 1 swaps the observer registered on
 * holder.a, and every other value removes all accounts held by an AccountHolder.
 */
package app.dispatch;


import com.microsoft.identity.client.IAccount;
import com.microsoft.identity.client.IMultipleAccountPublicClientApplication;
import com.microsoft.identity.client.exception.MsalException;

import app.account.AccountHolder;

import java.util.Objects;
import java.util.concurrent.Executor;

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

            // previous is null when there is nothing to replace, so it is removed only when it is
            // present. next is always observed.
            case 1:
                z.z0_2 holder = (z.z0_2) target;
                z.z0_2.a_2 previous = (z.z0_2.a_2) firstArg;
                z.z0_2.a_2 next = (z.z0_2.a_2) secondArg;
                if (previous != null) {
                    holder.a.removeObserver(previous);
                }
                holder.a.observeForever(next);
                return;

            default:
                AccountHolder accountHolder = (AccountHolder) target;
                IMultipleAccountPublicClientApplication multipleAccountApp =
                        (IMultipleAccountPublicClientApplication) firstArg;
                IMultipleAccountPublicClientApplication.RemoveAccountCallback removeAccountCallback =
                        (IMultipleAccountPublicClientApplication.RemoveAccountCallback) secondArg;
                Objects.requireNonNull(accountHolder);
                // Accounts are removed one at a time. If any removal throws MsalException, the
                // rest stay registered, accounts is not cleared, and the callback receives onError
                // instead of onRemoved.
                try {
                    for (IAccount iAccount : accountHolder.accounts) {
                        multipleAccountApp.removeAccount(iAccount);
                    }
                    // The list is cleared only after the loop, because removing entries while
                    // iterating over it would throw ConcurrentModificationException.
                    accountHolder.accounts.clear();
                    removeAccountCallback.onRemoved();
                } catch (MsalException e) {
                    removeAccountCallback.onError(e);
                } catch (InterruptedException e2) {
                }
        }
    }
}
