/*
 * View side of an address search: it shows the suggestions or a toast message.
 */
package app.listeners;

import com.cyneno.spotlite.models.retrofit.addresses.Result;

import java.util.List;

/** Shows the results of an address search. */
public interface AddressResultsPresenter {
    void showAddressSuggestions(List<Result> addresses);

    void showToast(String message);
}
