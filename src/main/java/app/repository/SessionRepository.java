/*
 * Keeps both session APIs without choosing between them, so callers pick the live or the test one
 * for each login.
 */
package app.repository;

import app.network.SessionApi;

/**
 * Token login (user/createsession) on the live service (primaryApi) and the test service
 * (secondaryApi).
 */
public class SessionRepository {
    public final SessionApi primaryApi;
    public final SessionApi secondaryApi;

    public SessionRepository(SessionApi primaryApi, SessionApi secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }
}
