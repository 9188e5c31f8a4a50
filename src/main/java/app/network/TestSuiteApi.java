/*
 * Declares a Retrofit call that loads the per-user config named by appconfig.
 */
package app.network;

import io.reactivex.Observable;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import com.cyneno.spotlite.models.retrofit.servicepackrefactor.TestSuiteResponse;

public interface TestSuiteApi {
    /**
     * Wrapping the result in Response gives the caller the HTTP status and headers. Non-2xx
     * replies then arrive as items instead of errors.
     */
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @GET("config/ForUser")
    Observable<Response<TestSuiteResponse>> getTestSuiteConfig(@Header("sessionid") String sessionid, @Query("appconfig") String appconfig);
}
