package app.network;

import com.cyneno.spotlite.models.retrofit.responses.LogoutResponse;

import oi.i_2;
import oi.k_2;
import oi.o_2;

/**
 * Ends the session named in the sessionid header.
 */
public interface LogoutApi {
    @k_2({"appkey:YOUR_APP_KEY",
            "Content-Type: application/json"})
    @o_2("auth/Logout")
    fc.o_2<LogoutResponse> logout(@i_2("sessionid") String sessionid);
}
