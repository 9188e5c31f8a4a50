/*
 * Declares a Retrofit call that ends the session named in the sessionid header.
 */
package app.network;

import io.reactivex.Single;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.cyneno.spotlite.models.retrofit.responses.LogoutResponse;

public interface LogoutApi {
    @Headers({"appkey:YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("auth/Logout")
    Single<LogoutResponse> logout(@Header("sessionid") String sessionid);
}
