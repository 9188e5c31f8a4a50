/*
 * Sends password or invite-code logins to one of two LoginApi instances. Both methods read the
 * session's environment flag on every call, so changing the flag affects the next login without
 * rebuilding the repository.
 */
package app.store;

import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithAccount;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithInvite;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;

import app.form.SessionStore;
import app.network.LoginApi;
import io.reactivex.Observable;

/**
 * Password and invite-code login on the live service (primaryApi) or, when the session's
 * environment flag is set, on the test service (secondaryApi).
 */
public class LoginRepository {
    public final LoginApi primaryApi;
    public final LoginApi secondaryApi;

    public LoginRepository(LoginApi primaryApi, LoginApi secondaryApi) {
        this.primaryApi = primaryApi;
        this.secondaryApi = secondaryApi;
    }

    /**
     * The credentials go unchanged to whichever API the flag selects; a true flag selects
     * secondaryApi.
     */
    public Observable<SpotliteLoginResponse> loginWithAccount(LoginWithAccount credentials) {
        return SessionStore.getInstance().environment
                ? secondaryApi.loginWithPassword(credentials)
                : primaryApi.loginWithPassword(credentials);
    }

    /**
     * Uses the same selection rule as loginWithAccount, for invite-code credentials.
     */
    public Observable<SpotliteLoginResponse> loginWithInvite(LoginWithInvite credentials) {
        return SessionStore.getInstance().environment
                ? secondaryApi.loginWithInviteCode(credentials)
                : primaryApi.loginWithInviteCode(credentials);
    }
}
