// Stand-in for MSAL's IMultipleAccountPublicClientApplication (sign-in service, not served).
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

public interface IMultipleAccountPublicClientApplication extends IPublicClientApplication {
    void getAccounts(LoadAccountsCallback callback);

    boolean removeAccount(IAccount account) throws MsalException, InterruptedException;

    /**
     * MSAL also accepts this callback through an asynchronous removeAccount overload, which this
     * stub does not declare.
     */
    interface RemoveAccountCallback {
        void onRemoved();

        void onError(MsalException exception);
    }
}
