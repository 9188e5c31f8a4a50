package app.store;

import app.network.LogoutApi;
import app.remote.SessionStore;

/**
 * Sign-out on the live service (primaryApi) and the test service (secondaryApi).
 */
public class LogoutRepository {
    public final LogoutApi primaryApi;
    public final SessionStore secondaryApi;

    public LogoutRepository(LogoutApi primaryApi, SessionStore secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }
}
