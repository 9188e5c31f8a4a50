/*
 * Full-screen dialog listing the nationalities that can still be picked. On first view creation it
 * reads the nationalities.json asset with Gson into a name-to-code map, then lists the names not
 * yet chosen, sorted, with BRITISH CITIZEN moved to the top. Typing in the text field filters the
 * list, and a tap goes to NationalityClickListener, which writes the choice through callbacks and
 * dismisses this dialog.
 */
package app.applicant.workflow;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.addresses.Countries;
import com.cyneno.spotlite.models.retrofit.addresses.CountryInfo;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import app.listeners.NationalityListener;

public class NationalityListFragment extends DialogFragment {
    /**
     * Must be the NationalityFragment that opened the dialog, since NationalityClickListener casts
     * it to that type.
     */
    public NationalityListener callbacks;
    public ArrayList<CountryInfo> selectedCountries = new ArrayList<>();
    /**
     * Name to code map, built once per instance and reused when the view is recreated.
     */
    public Map<String, String> nationalityCodes;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_nationality_selector, container);
    }

    /** It configures the dialog to be in full-screen mode. */
    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -1);
            }
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView nationalitiesList = view.findViewById(R.id.list_view);

        if (getArguments() != null) {
            // Countries already chosen, passed under the key "nations"; without arguments the list
            // stays empty and nothing is excluded.
            selectedCountries = getArguments().getParcelableArrayList("nations");
        }

        if (nationalityCodes == null) {
            String jsonString = null;
            try {
                if (getActivity() != null) {
                    InputStream countries = getActivity().getAssets().open("nationalities.json");
                    // The buffer is sized by available() and filled by a single read before the
                    // stream is closed.
                    byte[] buffer = new byte[countries.available()];
                    countries.read(buffer);
                    countries.close();
                    jsonString = new String(buffer, StandardCharsets.UTF_8);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            Countries nationalitiesInfo = new Gson().fromJson(jsonString, Countries.class);

            nationalityCodes = new HashMap<>();

            for (int i = 0; i < nationalitiesInfo.getArrayList().size(); i++) {
                CountryInfo countryInfo = (CountryInfo) nationalitiesInfo.getArrayList().get(i);
                // When two entries share a name, the later code replaces the earlier one.
                nationalityCodes.put(countryInfo.getName(), countryInfo.getCode());
            }

        }

        // Map keys, so names are unique and each removal below takes out one entry.
        ArrayList<String> nationalities = new ArrayList<>(nationalityCodes.keySet());

        // Leave out nationalities that were already chosen.
        for (CountryInfo selectedInfo : selectedCountries) {
            if (nationalityCodes.containsKey(selectedInfo.getName())) {
                nationalities.remove(selectedInfo.getName());
            }
        }

        // Natural String order is case-sensitive, so capitals sort first: "ZAMBIAN" comes before
        // "american".
        Collections.sort(nationalities);

        // Moved to index 0 after sorting, so it stays first whatever the alphabet says; when
        // absent the order is unchanged.
        if (nationalities.contains("BRITISH CITIZEN")) {
            nationalities.remove("BRITISH CITIZEN");
            nationalities.add(0, "BRITISH CITIZEN");
        }

        if (getActivity() != null) {
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(
                            getActivity(),
                            android.R.layout.simple_list_item_1,
                            nationalities);
            nationalitiesList.setAdapter(adapter);

            view.<TextInputEditText>findViewById(R.id.edit_field)
                    .addTextChangedListener(
                            new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                }

                                @Override
                                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                    // ArrayAdapter's filter runs off the UI thread and keeps names
                                    // whose text, or any word in it, starts with the typed text,
                                    // ignoring case.
                                    adapter.getFilter().filter(charSequence);
                                }

                                @Override
                                public void afterTextChanged(Editable editable) {

                                }
                            });

            nationalitiesList.setOnItemClickListener(new NationalityClickListener(this, adapter));
        }
    }
}
