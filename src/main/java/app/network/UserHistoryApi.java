/*
 * Declares a Retrofit call that fetches the user's history.
 */
package app.network;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

import com.cyneno.spotlite.models.retrofit.responses.UserHistoryResponse;

public interface UserHistoryApi {
    /**
     * The session id is the only input, sent in the sessionid header.
     */
    @Headers( {"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @GET("application/HistoricalForUser")
    Single<UserHistoryResponse> getUserHistory(@Header("sessionid") String sessionId);
}
