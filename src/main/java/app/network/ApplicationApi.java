package app.network;

import com.cyneno.spotlite.models.retrofit.application.Application;
import com.cyneno.spotlite.models.retrofit.responses.CertificateResponse;

import oi.a_2;
import oi.i_2;
import oi.k_2;
import oi.o_2;

/**
 * Submits an application body for the session named in the sessionid header.
 */
public interface ApplicationApi {
    @k_2({"appkey:YOUR_APP_KEY",
            "Content-Type: application/json"})
    @o_2("application/Submit")
    fc.o_2<CertificateResponse> submitApplication(@i_2("sessionid") String sessionid, @a_2 Application app);
}
