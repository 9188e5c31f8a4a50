package app.network;

import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithAccount;
import com.cyneno.spotlite.models.retrofit.logincredentials.LoginWithInvite;
import com.cyneno.spotlite.models.retrofit.logincredentials.SpotliteLoginResponse;
import com.cyneno.spotlite.models.retrofit.responses.ChangePasswordResponse;

import fc.i_2;

import oi.a_2;
import oi.k_2;
import oi.o_2;
import oi.t_2;

/**
 * Public login and password reset endpoints; none takes a session id.
 */
public interface LoginApi {

    @k_2({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @o_2("auth/LoginWithPassword")
    i_2<SpotliteLoginResponse> loginWithPassword(@a_2 LoginWithAccount credentials);

    @k_2({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @o_2("auth/loginwithinvitecode")
    i_2<SpotliteLoginResponse> loginWithInviteCode(@a_2 LoginWithInvite credentials);

    @k_2({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @o_2("profile/RequestPasswordResetPublic")
    i_2<ChangePasswordResponse> requestPasswordReset(@t_2("email") String email);

}
