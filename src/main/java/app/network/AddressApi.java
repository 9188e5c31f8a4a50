/*
 * Declares a Retrofit interface for an address service; each call returns a Single that emits one
 * response or an error.
 */
package app.network;

import io.reactivex.Single;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

import com.cyneno.spotlite.models.retrofit.addresses.AddressComponentResponse;
import com.cyneno.spotlite.models.retrofit.addresses.AddressResponse;

public interface AddressApi {

    /**
     * Both paths start with "/", so Retrofit resolves them from the host root and ignores any path
     * in the base URL.
     */
    @Headers({"Auth-Token:YOUR_AUTH_TOKEN"})
    @GET("/capture/address/v2/Search")
    Single<AddressResponse> searchAddress(@Query("query") String query,
                                       @Query("country") String country,
                                       @Query("take") String take);

    /**
     * Sends country and id as query parameters to the format endpoint.
     */
    @Headers({"Auth-Token:YOUR_AUTH_TOKEN"})
    @GET("/capture/address/v2/format")
    Single<AddressComponentResponse> formatAddress(@Query("country") String country,
                                                @Query("id") String id);

}
