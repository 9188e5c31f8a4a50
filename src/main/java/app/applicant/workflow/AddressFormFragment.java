/*
 * Dialog for entering a postal address, either typed in or found by lookup, and adding it to a
 * dated address history. On creation it wires the buttons, gets an AddressViewModel and fills a
 * country spinner from the countries.json asset. showAddressSuggestions takes lookup results and
 * either opens AddressSuggestionsFragment or goes straight to loadAddressFromUrl, which the
 * suggestions dialog also calls back into. After a date is confirmed in the DatePickerFragment
 * opened by showDatePicker, saveAddress files the pending address from AddressPeriodStore into a
 * date-sorted list and pushes it to the hosting AddressesDialogFragment's view model.
 */
package app.applicant.workflow;

import android.content.Context;
import android.net.UrlQuerySanitizer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.retrofit.addresses.Countries;
import com.cyneno.spotlite.models.retrofit.addresses.CountryInfo;
import com.cyneno.spotlite.models.retrofit.addresses.Result;
import com.cyneno.spotlite.models.retrofit.application.Addresses;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.camera.callbacks.CounterObserver;
import app.camera.callbacks.SignInErrorHandler;
import app.di.injection.AppComponent;
import app.documentcheck.AddressViewModel;
import app.documentcheck.DocumentCheckViewModel;
import app.form.SortComparator;
import app.form.AddressPeriodStore;
import app.listeners.AddressDataListener;
import app.listeners.AddressResultsPresenter;
import app.listeners.AddressUrlLoader;
import app.listeners.ListActionListener;
import app.scan.keys.ExtractedField;
import app.ui.workflow.ActionClickListener;
import app.ui.workflow.ContinueClickHandler;
import app.ui.workflow.MultiActionClickListener;
import app.viewmodel.ProviderViewModelFactory;

public class AddressFormFragment extends DialogFragment implements AddressUrlLoader, AddressDataListener, AddressResultsPresenter {

    /**
     * Spinner index that selectedCountry starts at, before the user or the default-country loop
     * picks one.
     */
    public static final int DEFAULT_POSITION = 0;
    public TextView promptText;

    public AddressViewModel viewModel;

    public ProviderViewModelFactory viewModelFactory;

    public ListActionListener listener;
    /**
     * AppCompatBase button that is used to display allow user to enter mAddress manually
     */
    public AppCompatButton manualEntryButton;
    /**
     * AppCompatBase button that is used to display allow user to lookup address using postcode lookup
     */
    public AppCompatButton lookupButton;
    public EditText line1Edit;
    public EditText line2Edit;
    public EditText townEdit;
    public EditText postcodeEdit;

    /**
     * Index into the sorted countryNames list, not into the JSON order; it only has meaning
     * against the list built in onCreateView.
     */
    public int selectedCountry = DEFAULT_POSITION;
    public List<String> countryNames;
    /**
     * Maps each country name to its code as read from countries.json; it is filled once and kept
     * across later onCreateView calls on the same instance.
     */
    public Map<String, String> countryCodes;

    public final View.OnClickListener cancelClickListener = new ContinueClickHandler(this, 4 );

    // Click listeners

    /**
     * Handles on click event of buttons
     */
    public final View.OnClickListener manualClickListener = new ActionClickListener(this, 5);

    /**
     * Handles on click event of buttons
     */
    public final View.OnClickListener lookupClickListener = new MultiActionClickListener(this, 5);

    /**
     * Records the chosen spinner position; clearing the selection leaves the last position in
     * place.
     */
    public final AdapterView.OnItemSelectedListener countrySelectedListener = new AdapterView.OnItemSelectedListener() {

        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            selectedCountry = pos;
        }

        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public AddressFormFragment() {
        /* empty */
    }

    @Override
    public void onAttach(final Context context) {
        // The factory has to exist before onCreateView builds the view model from it, so it is
        // taken from the application's component here, ahead of the superclass attach.
        AppComponent appComponent = (AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent;
        viewModelFactory = new ProviderViewModelFactory(appComponent.addressRepositoryProvider);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_address_dialog, container, false);
        promptText = view.findViewById(R.id.user_prompt);
        // Set up button listeners
        manualEntryButton = view.findViewById(R.id.button_manual_entry);
        manualEntryButton.setOnClickListener(manualClickListener);
        manualEntryButton.setTag(1);
        lookupButton = view.findViewById(R.id.button_address_lookup);
        lookupButton.setOnClickListener(lookupClickListener);
        lookupButton.setTag(1);
        AppCompatButton cancelButton = view.findViewById(R.id.button_cancel);
        cancelButton.setOnClickListener(cancelClickListener);
        // create references to the text edit fields
        line1Edit = view.findViewById(R.id.address_line_1_edit_text);
        line2Edit = view.findViewById(R.id.address_line_2_edit_text);
        townEdit = view.findViewById(R.id.town_city_edit_text);
        postcodeEdit = view.findViewById(R.id.postcode_edit_text);
        Spinner countrySpinner = view.findViewById(R.id.country_spinner);

        // The view model is scoped to this fragment and given this fragment as its listener so its
        // results can call back here; with no activity attached, viewModel stays null.
        if(getActivity() != null) {
            ViewModelProvider factory = new ViewModelProvider( this, viewModelFactory);
            viewModel = factory.get( AddressViewModel.class );
            viewModel.listener = this;
        }

        // The name list is rebuilt on every view creation, even when countryCodes is reused, so
        // each adapter gets a fresh list.
        countryNames = new ArrayList<>();

        //  Read in the list of countries from 'countries.json' file
        // Only need to do this once
        if (countryCodes == null) {
            String countriesJson = null;
            try {
                if(getActivity() != null) {
                    InputStream is = getActivity().getAssets().open("countries.json");

                    // The whole asset is read in one call sized by available(), then decoded as
                    // UTF-8 JSON.
                    int size = is.available();
                    byte[] buffer = new byte[size];
                    is.read(buffer);
                    is.close();
                    countriesJson = new String(buffer, StandardCharsets.UTF_8);
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Each CountryInfo entry becomes a name-to-code pair; if two entries share a name, the
            // later code replaces the earlier one.
            Countries countries = new Gson().fromJson(countriesJson, Countries.class);
            countryCodes = new HashMap<>();
            for (int i = 0; i < countries.getArrayList().size(); i++) {
                CountryInfo xx = countries.getArrayList().get(i);
                countryCodes.put(xx.getName(), xx.getCode());
            }
        }
        // Store all of the country names from the file
        countryNames.addAll(countryCodes.keySet());
        // Sorting makes spinner positions alphabetical, since HashMap key order is not defined.
        Collections.sort(countryNames);
        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_spinner_item, countryNames);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        countrySpinner.setAdapter(dataAdapter);
        countrySpinner.setOnItemSelectedListener(countrySelectedListener);
        // Select UK as default
        for (String i : countryNames) {
            // Every name whose code equals "GBR" moves the selection, so with several matches the
            // last in sorted order wins; with none the spinner keeps its first entry.
            if (Objects.equals(countryCodes.get(i), "GBR")) {
                countrySpinner.setSelection(countryNames.indexOf(i));
            }
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is widened to full width once the dialog is showing, while its height still
        // follows the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * Required by an implemented listener interface; no work is needed here.
     */
    @Override
    public void onDialogClosed() {
    }

    /**
     * Requests the full address record for the country and id held in the given URL.
     *
     * @param addressUrl - url carrying the "country" and "id" query values
     */
    @Override
    public void loadAddressFromUrl(String addressUrl) {
        // For a query of country=GBR&id=42 this yields country "GBR" and id "42"; a missing key
        // gives null.
        UrlQuerySanitizer q = new UrlQuerySanitizer(addressUrl);
        String country = q.getValue("country");
        String id = q.getValue("id");
        AddressViewModel model = viewModel;
        // The request runs on the io scheduler and delivers on the main thread, so the handlers
        // may touch views; success and failure go to two handlers bound to the view model.
        io.reactivex.disposables.Disposable request = model.repository.api.formatAddress(country, id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new CounterObserver(model, 13), new SignInErrorHandler(model, 9));
        // Adding the subscription to the view model's disposables ties its lifetime to the view
        // model rather than to this fragment.
        model.disposables.add(request);
    }

    /**
     * Shows the date picker for the given field, starting at today's date.
     *
     * @param key - field the selected date belongs to
     */
    public final void showDatePicker(ExtractedField key) {
        // The picker opens on today's date; months use Calendar's zero-based numbering, which
        // DatePickerFragment keeps.
        Calendar today = Calendar.getInstance();
        DatePickerFragment datePicker = DatePickerFragment.newInstance(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH), key);
        datePicker.setCancelable(false);
        // Setting this fragment as dateListener is what routes the confirmed date into
        // saveAddress.
        datePicker.dateListener = this;
        datePicker.show(getParentFragmentManager(), "DatePickerDialog");
    }

    /**
     * Lets the user pick one of several matched addresses, or loads the
     * address directly when only one matched.
     *
     * @param addresses - matched address suggestions
     */
    public void showAddressSuggestions(List<Result> addresses) {
        //Go no further if there are no matched results.
        if (addresses.size() > 1) {
            // The cast needs the caller to pass an actual ArrayList, as Bundle stores a parcelable
            // ArrayList; any other List type throws ClassCastException.
            ArrayList<Result> generatedDialogResults = (ArrayList<Result>) addresses;
            Bundle myArgs = new Bundle();
            AddressSuggestionsFragment addressSuggestionFragment = new AddressSuggestionsFragment();
            myArgs.putParcelableArrayList("suggestions", generatedDialogResults);
            addressSuggestionFragment.setArguments(myArgs);
            addressSuggestionFragment.setCancelable(false);
            addressSuggestionFragment.listener = this;
            addressSuggestionFragment.show(requireActivity().getSupportFragmentManager(),"AddressSuggestionsDialog");
        } else if (addresses.size() == 1) {
            // With exactly one match the user is not asked to choose and its format URL is loaded
            // at once; an empty list does nothing.
            loadAddressFromUrl(addresses.get(0).getFormat());
        }
    }


    /**
     * Converts a String to title case
     *
     * @param input - String to be converted to title case
     * @return - String in title case
     */
    public final String toTitleCase(String input) {
        // Works on raw char codes: 32 is the space, 97 to 122 are a to z and 65 to 90 are A to Z.
        // A letter at index 0 or right after a space is upper-cased and every other capital is
        // lower-cased, so "hELLO wORLD" becomes "Hello World". Only the space counts as a word
        // break, other characters are kept, and an empty input returns an empty string.
        char[] chars = input.toCharArray();
        for (int counter = 0; counter < input.length(); counter++) {
            // The counter == 0 test and the short-circuit on chars[counter] != 32 mean chars[-1]
            // is never read.
            if ((counter == 0 && chars[counter] != 32) || (chars[counter] != 32 && chars[(counter - 1)] == 32)) {
                if ((chars[counter] >= 97) && chars[counter] <= 122) {
                    chars[counter] = (char) (chars[counter] - 97 + 65);
                }
            } else if ((chars[counter] >= 65) && chars[counter] <= 90) {
                chars[counter] = (char) (chars[counter] + 97 - 65);
            }
        }
        return new String(chars);
    }

    @Override
    public void saveAddress(ExtractedField key, String fromDate,  String fromDateString) {
        // The pending address is taken from the shared AddressPeriodStore and given the picked
        // date in yyyy-MM-dd form; the cast requires the pending value to be an Addresses.
        Addresses temp = (Addresses) AddressPeriodStore.getInstance().pendingAddress;
        temp.setFromDate(fromDate);
        List<Addresses> addresses = AddressPeriodStore.getInstance().getAddresses();
        addresses.add(temp);
        AddressPeriodStore.getInstance().addresses = addresses;
        addresses = AddressPeriodStore.getInstance().getAddresses();
        // Sorting by from-date keeps the history in date order whatever order entries were added
        // in, and the sorted list is stored back.
        Collections.sort(addresses, SortComparator.BY_FROM_DATE);
        AddressPeriodStore.getInstance().addresses = addresses;
        // Notify listener to add address to form
        AddressesDialogFragment host = (AddressesDialogFragment) listener;
        List<Addresses> updated = AddressPeriodStore.getInstance().getAddresses();
        // The listener must be the AddressesDialogFragment that opened this dialog, since its view
        // model and adapter are updated directly.
        DocumentCheckViewModel documentViewModel = host.viewModel;
        if (documentViewModel.addressesLive != null) {
            documentViewModel.addressesLive.setValue(updated);
            if (documentViewModel.documentSectionsLive != null) {
                // Setting the sections back to their own value makes LiveData notify its
                // observers, so the form redraws with the new address.
                documentViewModel.documentSectionsLive.setValue(documentViewModel.documentSectionsLive.getValue());
            }
        }
        // The host's adapter is refreshed before this dialog closes itself.
        host.adapter.notifyDataSetChanged();
        this.dismiss();
    }

    public void showToast(String message) {
        // Uses getContext(), so it should only be called while the fragment is attached.
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
