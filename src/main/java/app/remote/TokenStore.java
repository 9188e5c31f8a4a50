package app.remote;

import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

/**
 * SessionApi on the test (uat) core service.
 */
public interface TokenStore {
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @GET("user/createsession")
    Observable<SpotliteLoginResponse> createSession(@Header("Authorization") String credentials);
}
