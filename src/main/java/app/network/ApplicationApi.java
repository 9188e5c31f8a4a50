/*
 * Declares a Retrofit interface that submits an application for a session.
 */
package app.network;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.cyneno.spotlite.models.retrofit.application.Application;
import com.cyneno.spotlite.models.retrofit.responses.CertificateResponse;

public interface ApplicationApi {
    /**
     * The converter serializes the Application body as JSON, and the session id goes in the
     * sessionid header.
     */
    @Headers({"appkey:YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("application/Submit")
    Single<CertificateResponse> submitApplication(@Header("sessionid") String sessionid, @Body Application app);
}
