/*
 * Declares a Retrofit call that posts an A4Document as JSON.
 */
package app.network;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import com.cyneno.spotlite.models.retrofit.addresses.A4Document;
import com.cyneno.spotlite.models.retrofit.responses.A4Response;

public interface SubmitApi {
    /**
     * The supplierName query value is fixed in the path, so every call sends the same value.
     */
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("submit?supplierName=addressextract")
    Single<A4Response> submitAddressExtract(@Body A4Document document);
}
