package app.network;

import com.cyneno.spotlite.models.retrofit.responses.CreditBalanceResponse;

import fc.o_2;

import java.util.Map;

import oi.f_2;
import oi.i_2;
import oi.k_2;
import oi.u_2;

/**
 * Fetches the account balance for a session.
 */
public interface BalanceApi {
    @k_2({"appkey: YOUR_APP_KEY",
          "Content-Type: application/json"})
    @f_2("account-balance")
    o_2<CreditBalanceResponse> getAccountBalance(@i_2("sessionid") String sessionId, @u_2 Map<String,String> queries);
}
