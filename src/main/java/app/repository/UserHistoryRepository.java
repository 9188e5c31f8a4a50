package app.repository;

import app.network.UserHistoryApi;
import app.remote.HistoryStore;

/**
 * A user's historical applications on the live service (primaryApi) and the test service
 * (secondaryApi).
 */
public class UserHistoryRepository {
    public final UserHistoryApi primaryApi;
    public final HistoryStore secondaryApi;

    public UserHistoryRepository(UserHistoryApi primaryApi, HistoryStore secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }
}
