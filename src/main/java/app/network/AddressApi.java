package app.network;

import com.cyneno.spotlite.models.retrofit.addresses.AddressComponentResponse;
import com.cyneno.spotlite.models.retrofit.addresses.AddressResponse;

import fc.o_2;

import oi.f_2;
import oi.k_2;
import oi.t_2;

/**
 * Address lookup endpoints that authenticate by Auth-Token header, not by session id.
 */
public interface AddressApi {

    @k_2({"Auth-Token:YOUR_AUTH_TOKEN"})
    @f_2("/capture/address/v2/Search")
    o_2<AddressResponse> searchAddress(@t_2("query") String query,
                                       @t_2("country") String country,
                                       @t_2("take") String take);


    @k_2({"Auth-Token:YOUR_AUTH_TOKEN"})
    @f_2("/capture/address/v2/format")
    o_2<AddressComponentResponse> formatAddress(@t_2("country") String country,
                                                @t_2("id") String id);

}
