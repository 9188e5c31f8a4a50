package app.repository;

import app.network.ApplicationApi;
import app.remote.AccountStore;

/**
 * Application submission on the live service (primaryApi) and the test service (secondaryApi).
 */
public class ApplicationRepository {
    public final ApplicationApi primaryApi;
    public final AccountStore secondaryApi;

    public ApplicationRepository(ApplicationApi primaryApi, AccountStore secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }
}
