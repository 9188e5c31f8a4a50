package app.network;

import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;

import oi.f_2;
import oi.i_2;
import oi.k_2;

/**
 * Creates a session from credentials in the Authorization header.
 */
public interface SessionApi {

    @k_2({"appkey: YOUR_APP_KEY",
          "Content-Type: application/json"})
    @f_2("user/createsession")
    fc.i_2<SpotliteLoginResponse> createSession(@i_2("Authorization") String credentials);

}
