package app.network;

import com.cyneno.spotlite.models.retrofit.responses.UserHistoryResponse;

import fc.o_2;

import oi.f_2;
import oi.i_2;
import oi.k_2;

/**
 * Lists historical applications for the session's user.
 */
public interface UserHistoryApi {
    @k_2( {"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @f_2("application/HistoricalForUser")
    o_2<UserHistoryResponse> getUserHistory(@i_2("sessionid") String sessionId);
}
