/*
 * Declares a Retrofit call that checks the session in the sessionid header and extends it.
 */
package app.network;

import io.reactivex.Single;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.cyneno.spotlite.models.retrofit.responses.ExtensionResponse;

public interface SessionExtensionApi {
    @Headers({"appkey:YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("auth/CheckAndExtendSession")
    Single<ExtensionResponse> checkAndExtendSession(@Header("sessionid") String sessionid);
}
