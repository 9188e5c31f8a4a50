/*
 * Declares Retrofit login calls; each returns an Observable carrying the server's JSON response.
 */
package app.network;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithAccount;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithInvite;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.models.retrofit.responses.ChangePasswordResponse;

public interface LoginApi {

    /**
     * Sends the account credentials as the JSON request body.
     */
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("auth/LoginWithPassword")
    Observable<SpotliteLoginResponse> loginWithPassword(@Body LoginWithAccount credentials);

    /**
     * Same login response type as loginWithPassword, but the body carries an invite code.
     */
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("auth/loginwithinvitecode")
    Observable<SpotliteLoginResponse> loginWithInviteCode(@Body LoginWithInvite credentials);

    /**
     * The email goes in the URL query string, not in a body, even though this is a POST.
     */
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("profile/RequestPasswordResetPublic")
    Observable<ChangePasswordResponse> requestPasswordReset(@Query("email") String email);

}
