/*
 * Handles the response of an address or company search for DocumentCheckViewModel. A single result
 * is parsed as a URL query, and its country and id are passed to loadCompany. Several results are
 * offered in a non-cancelable suggestions dialog on the result holder's activity. Zero results
 * either set loadingLive to TRUE, when entry is manual, or trigger fetchAddressSuggestions. A null
 * response does nothing.
 */
package app.documentcheck;

import android.net.UrlQuerySanitizer;
import android.os.Bundle;

import app.applicant.workflow.AddressSuggestionsFragment;
import app.form.Sentinel;
import com.cyneno.spotlite.models.retrofit.addresses.AddressResponse;
import com.cyneno.spotlite.models.retrofit.addresses.Result;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ApplicantSecondWorkFlowFragment;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class AddressSearchConsumer implements Consumer {
    public final DocumentCheckViewModel viewModel;
    public final boolean validateOnly;
    public final boolean manualEntry;

    /**
     * The int argument is accepted but not stored.
     */
    public AddressSearchConsumer(DocumentCheckViewModel viewModel, int i, boolean z, boolean z2) {
        this.viewModel = viewModel;
        this.validateOnly = z;
        this.manualEntry = z2;
    }

    @Override
    public final void accept(Object obj) {
        DocumentCheckViewModel viewModel = this.viewModel;
        boolean validateOnly = this.validateOnly;
        boolean manualEntry = this.manualEntry;
        AddressResponse addressResponse = (AddressResponse) obj;
        Objects.requireNonNull(viewModel);
        // Cleared before the response is checked, so this happens even for a null response.
        Sentinel.getInstance().text = "";
        if (addressResponse != null) {
            if (addressResponse.getTotalMatches() >= 1) {
                List<Result> results = addressResponse.getResults();
                // The format string is read as a URL with query parameters; for example, a format
                // ending in ?country=X&id=Y gives X and Y to loadCompany.
                if (results.size() == 1) {
                    String format = results.get(0).getFormat();
                    UrlQuerySanitizer urlQuerySanitizer = new UrlQuerySanitizer(format);
                    String value = urlQuerySanitizer.getValue("country");
                    String value2 = urlQuerySanitizer.getValue("id");
                    viewModel.loadCompany(value, value2, validateOnly);
                } else if (results.size() > 1) {
                    // With validateOnly set, several matches throw a NullPointerException instead
                    // of opening the dialog.
                    if (validateOnly) {
                        throw null;
                    }
                    // resultHolder must be an ApplicantSecondWorkFlowFragment; the fragment
                    // becomes the dialog's listener and supplies the activity's fragment manager.
                    ApplicantSecondWorkFlowFragment fragment = (ApplicantSecondWorkFlowFragment) viewModel.resultHolder;
                    Objects.requireNonNull(fragment);
                    ArrayList<Result> addressResults = (ArrayList) results;
                    AddressSuggestionsFragment suggestionsFragment = new AddressSuggestionsFragment();
                    Bundle bundleArgs = new Bundle();
                    bundleArgs.putParcelableArrayList("suggestions", addressResults);
                    suggestionsFragment.setArguments(bundleArgs);
                    // The dialog cannot be dismissed by the user, so it closes only through its
                    // own handling.
                    suggestionsFragment.setCancelable(false);
                    suggestionsFragment.listener = fragment;
                    suggestionsFragment.show(fragment.requireActivity().getSupportFragmentManager(), "AddressSuggestionsDialog");
                }
            } else if (addressResponse.getTotalMatches() == 0) {
                // With manual entry, the lookup stops here and no suggestion fetch is made.
                if (manualEntry) {
                    Objects.requireNonNull(viewModel.resultHolder);
                    viewModel.loadingLive.setValue(Boolean.TRUE);
                    return;
                }
                viewModel.fetchAddressSuggestions(true, validateOnly);
            }
        }
    }
}
