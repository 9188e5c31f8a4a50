package app.remote;

import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithAccount;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithInvite;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.models.retrofit.responses.ChangePasswordResponse;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The login endpoints of LoginApi on the test (uat) core service.
 */
public interface ProfileStore {
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("auth/LoginWithPassword")
    Observable<SpotliteLoginResponse> loginWithPassword(@Body LoginWithAccount credentials);

    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("auth/loginwithinvitecode")
    Observable<SpotliteLoginResponse> loginWithInviteCode(@Body LoginWithInvite credentials);

    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("profile/RequestPasswordResetPublic")
    Observable<ChangePasswordResponse> requestPasswordReset(@Query("email") String email);
}
