package app.network;

import com.cyneno.spotlite.models.retrofit.addresses.A4Document;
import com.cyneno.spotlite.models.retrofit.responses.A4Response;

import oi.a_2;
import oi.k_2;
import oi.o_2;

/**
 * Submits an address extraction document as JSON; the supplier is fixed in the query string.
 */
public interface SubmitApi {
    /**
     * Each request carries the app key header plus a JSON content type.
     */
    @k_2({"appkey: YOUR_APP_KEY",
            "Content-Type: application/json"})
    @o_2("submit?supplierName=addressextract")
    fc.o_2<A4Response> submitAddressExtract(@a_2 A4Document document);
}
