/*
 * Sends session checks to the live or the test API, choosing by the shared session store's
 * environment flag.
 */
package app.repository;

import com.cyneno.spotlite.models.retrofit.responses.ExtensionResponse;

import app.form.SessionStore;
import app.network.SessionExtensionApi;
import io.reactivex.Single;

/**
 * Checks and extends a session on the live service (primaryApi) or, when the session's environment
 * flag is set, on the test service (secondaryApi).
 */
public class SessionExtensionRepository {
    public final SessionExtensionApi primaryApi;
    public final SessionExtensionApi secondaryApi;

    public SessionExtensionRepository(SessionExtensionApi primaryApi, SessionExtensionApi secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }

    /**
     * The flag is read on every call, so a change of environment applies to the next validation;
     * true picks the test API and false the live one.
     */
    public Single<ExtensionResponse> validateSession(String sessionId) {
        return SessionStore.getInstance().environment
                ? secondaryApi.checkAndExtendSession(sessionId)
                : primaryApi.checkAndExtendSession(sessionId);
    }
}
