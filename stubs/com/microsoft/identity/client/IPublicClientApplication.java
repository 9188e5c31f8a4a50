// Stand-in for MSAL's IPublicClientApplication (sign-in service, not served).
package com.microsoft.identity.client;

import com.microsoft.identity.client.exception.MsalException;

import java.util.List;

public interface IPublicClientApplication {
    void acquireToken(AcquireTokenParameters parameters);

    void acquireTokenSilentAsync(AcquireTokenSilentParameters parameters);

    interface LoadAccountsCallback {
        void onTaskCompleted(List<IAccount> accounts);

        void onError(MsalException exception);
    }

    interface IMultipleAccountApplicationCreatedListener {
        void onCreated(IMultipleAccountPublicClientApplication application);

        void onError(MsalException exception);
    }
}
