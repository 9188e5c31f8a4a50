package app.remote;

import com.cyneno.spotlite.models.retrofit.responses.LogoutResponse;

import io.reactivex.Single;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * LogoutApi on the test (uat) core service.
 */
public interface SessionStore {
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("auth/Logout")
    Single<LogoutResponse> logout(@Header("sessionid") String sessionid);
}
