/*
 * Fetches a catalogue's credit balance from one of two BalanceApi instances, choosing between them
 * by the session's environment flag on every call.
 */
package app.store;

import com.cyneno.spotlite.models.retrofit.responses.CreditBalanceResponse;

import java.util.Map;

import app.form.SessionStore;
import app.network.BalanceApi;
import io.reactivex.Single;

/**
 * Credit balance of a catalogue on the live managecredit service (primaryApi) or, when the
 * session's environment flag is set, on the test one (secondaryApi).
 */
public class BalanceRepository {
    public final BalanceApi primaryApi;
    public final BalanceApi secondaryApi;

    public BalanceRepository(BalanceApi primaryApi, BalanceApi secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }

    /**
     * The session id is taken out of the query map and passed on separately. Without a sessionId
     * key it is null, and the full map still goes along.
     */
    public Single<CreditBalanceResponse> loadCatalogue(Map<String, String> queries) {
        String sessionId = queries.get("sessionId");
        return SessionStore.getInstance().environment
                ? secondaryApi.getAccountBalance(sessionId, queries)
                : primaryApi.getAccountBalance(sessionId, queries);
    }
}
