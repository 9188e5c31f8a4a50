/*
 * Holds the live and test LogoutApi instances; unlike the other repositories, it has no method
 * that picks between them.
 */
package app.store;

import app.network.LogoutApi;

/**
 * Sign-out on the live service (primaryApi) and the test service (secondaryApi).
 */
public class LogoutRepository {
    public final LogoutApi primaryApi;
    public final LogoutApi secondaryApi;

    public LogoutRepository(LogoutApi primaryApi, LogoutApi secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }
}
