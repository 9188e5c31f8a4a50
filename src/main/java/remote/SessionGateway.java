package remote;

import com.cyneno.spotlite.models.retrofit.responses.CreditBalanceResponse;

import java.util.Map;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * BalanceApi on the test (uat) managecredit service.
 */
public interface SessionGateway {
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @GET("account-balance")
    Single<CreditBalanceResponse> getAccountBalance(@Header("sessionid") String sessionId, @QueryMap Map<String, String> queries);
}
