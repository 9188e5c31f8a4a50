package app.remote;

import com.cyneno.spotlite.models.retrofit.responses.ExtensionResponse;

import io.reactivex.Single;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * SessionExtensionApi on the test (uat) core service.
 */
public interface CredentialStore {
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("auth/CheckAndExtendSession")
    Single<ExtensionResponse> checkAndExtendSession(@Header("sessionid") String sessionid);
}
