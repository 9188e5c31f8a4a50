/*
 * Declares a Retrofit interface that fetches the account balance for a session.
 */
package app.network;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

import com.cyneno.spotlite.models.retrofit.responses.CreditBalanceResponse;

import java.util.Map;

public interface BalanceApi {
    /**
     * Each entry in the map becomes one query parameter on the request.
     */
    @Headers({"appkey: YOUR_APP_KEY",
          "Content-Type: application/json"})
    @GET("account-balance")
    Single<CreditBalanceResponse> getAccountBalance(@Header("sessionid") String sessionId, @QueryMap Map<String,String> queries);
}
