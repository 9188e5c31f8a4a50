package app.remote;

import com.cyneno.spotlite.models.retrofit.responses.UserHistoryResponse;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;

/**
 * UserHistoryApi on the test (uat) core service.
 */
public interface HistoryStore {
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @GET("application/HistoricalForUser")
    Single<UserHistoryResponse> getUserHistory(@Header("sessionid") String sessionId);
}
