package app.remote;

import com.cyneno.spotlite.models.retrofit.addresses.A4Document;
import com.cyneno.spotlite.models.retrofit.responses.A4Response;

import io.reactivex.Single;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * SubmitApi on the test (uat) supplier service.
 */
public interface CacheStore {
    @Headers({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @POST("submit?supplierName=addressextract")
    Single<A4Response> submitAddressExtract(@Body A4Document document);
}
