/*
 * Handles a tap in the nationality list: writes the tapped name and its code into the country
 * entry at the current step of NationalityFragment's view model, republishes the country list and
 * closes the selector.
 */
package app.applicant.workflow;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.cyneno.spotlite.models.retrofit.addresses.CountryInfo;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.NationalityFragment;

import java.util.List;

/**
 * Writes the picked nationality and its code into the selected country entry of the
 * nationality screen, then closes the selector.
 */
public final class NationalityClickListener implements AdapterView.OnItemClickListener {
    public final ArrayAdapter adapter;
    public final NationalityListFragment owner;

    public NationalityClickListener(NationalityListFragment owner, ArrayAdapter adapter) {
        this.owner = owner;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int pos, long id) {
        // Reads from the adapter, not the full list, so a position in a filtered list still maps
        // to the name shown.
        String item = (String) adapter.getItem(pos);
        String code = owner.nationalityCodes.get(item);
        NationalityFragment fragment = (NationalityFragment) owner.callbacks;
        // Without a current step nothing is written, but the selector still closes.
        if (fragment.viewModel.getStepLive().getValue() != null) {
            int index = (Integer) fragment.viewModel.getStepLive().getValue();
            ((CountryInfo) ((List) fragment.viewModel.getCountriesLive().getValue()).get(index)).setName(item);
            ((CountryInfo) ((List) fragment.viewModel.getCountriesLive().getValue()).get(index)).setCode(code);
            // Setting the same list again notifies observers of the in-place change.
            fragment.viewModel.getCountriesLive().setValue((List) fragment.viewModel.getCountriesLive().getValue());
        }
        owner.dismiss();
    }
}
