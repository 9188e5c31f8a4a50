package app.network;

import com.cyneno.spotlite.models.retrofit.responses.ExtensionResponse;

import oi.i_2;
import oi.k_2;
import oi.o_2;

/**
 * Checks the session in the sessionid header and extends it.
 */
public interface SessionExtensionApi {
    @k_2({"appkey:YOUR_APP_KEY",
            "Content-Type: application/json"})
    @o_2("auth/CheckAndExtendSession")
    fc.o_2<ExtensionResponse> checkAndExtendSession(@i_2("sessionid") String sessionid);
}
