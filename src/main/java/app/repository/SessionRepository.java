package app.repository;

import app.network.SessionApi;
import app.remote.TokenStore;

/**
 * Token login (user/createsession) on the live service (primaryApi) and the test service
 * (secondaryApi).
 */
public class SessionRepository {
    public final SessionApi primaryApi;
    public final TokenStore secondaryApi;

    public SessionRepository(SessionApi primaryApi, TokenStore secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }
}
