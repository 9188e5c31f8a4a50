/*
 * Declares Retrofit calls that validate codes for a session; both return a ShareCodeResponse.
 */
package app.network;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.cyneno.spotlite.models.retrofit.apivalidation.DVLACodeValidationBody;
import com.cyneno.spotlite.models.retrofit.apivalidation.ShareCodeResponse;
import com.cyneno.spotlite.models.retrofit.apivalidation.ShareCodeValidationBody;

public interface ShareCodeApi {

    /**
     * Posts the validation body as JSON with the session id in the sessionid header.
     */
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("hmrc/dvla")
    Observable<ShareCodeResponse> validateDvlaCode(@Header("sessionid") String sessionid, @Body DVLACodeValidationBody validationBody);

    /**
     * Uses the same session header and response type as validateDvlaCode, but takes a
     * ShareCodeValidationBody.
     */
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("hmrc/RightToWork")
    Observable<ShareCodeResponse> validateRightToWork(@Header("sessionid") String sessionid, @Body ShareCodeValidationBody validationBody);

}
