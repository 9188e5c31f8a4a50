/*
 * Lets the applicant pick one of several full names from a spinner. The names come from the
 * activity-scoped DocumentCheckViewModel, the spinner's listener records the picked position in
 * selectedIndex, and the confirm button goes to ActionClickListener with code 11. resultSubject is
 * a PublishSubject, so a subscriber only receives values emitted after it subscribes.
 */
package app.applicant.workflow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.di.injection.AppComponent;
import app.documentcheck.DocumentCheckViewModel;
import io.reactivex.subjects.PublishSubject;
import app.ui.workflow.ActionClickListener;
import app.viewmodel.MultiDependencyViewModelFactory;

public class MultipleNamesSelectorFragment extends DialogFragment {
    public MultiDependencyViewModelFactory component;
    public final PublishSubject<Boolean> resultSubject = PublishSubject.create();
    public List<String> names = new ArrayList<>();
    public DocumentCheckViewModel viewModel;
    /**
     * Starts at 0, the first name, which is the spinner's initial selection when the list is not
     * empty.
     */
    public int selectedIndex = 0;

    public final View.OnClickListener confirmListener = new ActionClickListener(this, 11);

    public final AdapterView.OnItemSelectedListener spinnerListener =
            new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int index, long id) {
                    selectedIndex = index;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {}
            };

    @Override
    public void onAttach(@NonNull Context context) {
        // Fetched here so it is ready when onViewCreated builds the view model.
        component =
                ((AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent)
                        .multiViewModelFactory();
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Spinner spinner = view.findViewById(R.id.spinner);
        view.findViewById(R.id.confirm_button).setOnClickListener(confirmListener);
        if (getActivity() != null) {
            viewModel = new ViewModelProvider(getActivity(), component).get(DocumentCheckViewModel.class);
        }
        // A missing name set is treated as empty, leaving the spinner with no entries.
        Set<String> allNames =
                viewModel.fullNames == null ? new HashSet<>() : viewModel.fullNames;
        // Clearing first keeps names from doubling when the view is created again; order follows
        // the set's iteration, so it is not sorted.
        names.clear();
        names.addAll(allNames);
        // The adapter shares the names list, so selectedIndex is a position in names.
        if (getActivity() != null) {
            ArrayAdapter<String> adapter =
                    new ArrayAdapter<>(
                            getActivity(),
                            android.R.layout.simple_spinner_item,
                            names);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            spinner.setOnItemSelectedListener(spinnerListener);
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_multiple_names_selector, container);
        return root;
    }
}
