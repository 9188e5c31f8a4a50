/*
 * Dialog that lists the address suggestions passed under the "suggestions" argument in a spinner
 * and, on confirm, hands the chosen suggestion's format URL to its AddressUrlLoader listener.
 * Spinner labels are the suggestion texts, a map links each label back to its format value, and
 * the spinner callback keeps the current label in selectedAddress for the confirm handler.
 */
package app.applicant.workflow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.addresses.Result;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.listeners.AddressUrlLoader;
import app.ui.workflow.WorkflowClickListener;

/** Dialog that lets the user choose one of several matched address suggestions.
 */
public class AddressSuggestionsFragment extends DialogFragment  {

    /**
     * Suggestion text to format URL in the order results arrived; a repeated suggestion text keeps
     * only its last format.
     */
    public Map<String, String> suggestionFormats;
    public List<String> suggestionLabels;
    /**
     * Must be set before the dialog is shown, because confirm calls it.
     */
    public AddressUrlLoader listener;
    /**
     * Holds the label, not the URL; the URL is looked up again on confirm.
     */
    public String selectedAddress;


    @Override
    public void onResume() {
        super.onResume();
        // Full width once the dialog is showing, with height following the content.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_address_suggestion, container);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Spinner spinner = view.findViewById(R.id.spinner);
        //Buttons
        AppCompatButton cancel = view.findViewById(R.id.cancel_button);
        cancel.setOnClickListener(cancelClickListener);

        AppCompatButton confirm = view.findViewById(R.id.confirm_button);
        confirm.setOnClickListener(confirmClickListener);

        suggestionLabels = new ArrayList<>();
        // A LinkedHashMap keeps insertion order, so spinner positions match the order of the
        // results list.
        suggestionFormats = new LinkedHashMap<>();
        if(getArguments() != null){
            final ArrayList<Result> myArray = getArguments().getParcelableArrayList("suggestions");
            if(myArray != null){
                for (Result i : myArray)
                    suggestionFormats.put(i.getSuggestion(), i.getFormat());
                suggestionLabels.addAll(suggestionFormats.keySet());
                // The adapter is only set when an activity is attached; otherwise the spinner
                // stays empty.
                if(getActivity() != null){
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item,suggestionLabels);
                    adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner.setAdapter(adapter);
                    spinner.setOnItemSelectedListener(spinnerListener);
                }
            }
        }
    }

    public final AdapterView.OnItemSelectedListener spinnerListener = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
            // The position indexes suggestionLabels, the same list the adapter was built from.
            selectedAddress=suggestionLabels.get(pos);
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    public final View.OnClickListener cancelClickListener = new WorkflowClickListener(this, 4 );

    public final View.OnClickListener confirmClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // If nothing was selected, selectedAddress is null, the lookup gives null and that
            // null is passed on to the listener.
            String mAddress = suggestionFormats.get(selectedAddress);
            listener.loadAddressFromUrl(mAddress);
            dismiss();
        }
    };
}
