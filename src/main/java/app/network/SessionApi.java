/*
 * Declares a Retrofit call that creates a session from the credentials it is given.
 */
package app.network;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;

public interface SessionApi {

    /**
     * The string is sent unchanged as the Authorization header, so the caller must build the whole
     * value.
     */
    @Headers({"appkey: YOUR_APP_KEY",
          "Content-Type: application/json"})
    @GET("user/createsession")
    Observable<SpotliteLoginResponse> createSession(@Header("Authorization") String credentials);

}
