/*
 * Keeps both history APIs without choosing between them, so callers pick the live or the test one
 * for each lookup.
 */
package app.repository;

import app.network.UserHistoryApi;

/**
 * A user's historical applications on the live service (primaryApi) and the test service
 * (secondaryApi).
 */
public class UserHistoryRepository {
    public final UserHistoryApi primaryApi;
    public final UserHistoryApi secondaryApi;

    public UserHistoryRepository(UserHistoryApi primaryApi, UserHistoryApi secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }
}
