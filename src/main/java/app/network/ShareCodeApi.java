package app.network;

import com.cyneno.spotlite.models.retrofit.apivalidation.DVLACodeValidationBody;
import com.cyneno.spotlite.models.retrofit.apivalidation.ShareCodeResponse;
import com.cyneno.spotlite.models.retrofit.apivalidation.ShareCodeValidationBody;

import oi.a_2;
import oi.i_2;
import oi.k_2;
import oi.o_2;

/**
 * Validation endpoints for share codes, each tied to a session.
 */
public interface ShareCodeApi {

    @k_2({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @o_2("hmrc/dvla")
    fc.i_2<ShareCodeResponse> validateDvlaCode(@i_2("sessionid") String sessionid, @a_2 DVLACodeValidationBody validationBody);

    @k_2({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @o_2("hmrc/RightToWork")
    fc.i_2<ShareCodeResponse> validateRightToWork(@i_2("sessionid") String sessionid, @a_2 ShareCodeValidationBody validationBody);

}
