/*
 * Shows one group of form fields in a list, limited to the fields whose dependencies are met by
 * values already stored in UserFieldMemorySource. The calls must run in lifecycle order: onAttach
 * makes the view model factory, onCreate reads the title and group name from the arguments,
 * onCreateView builds the views and adapter, onViewCreated gets the activity-scoped view model,
 * and onResume filters the rules and shows the list. Each filtering pass also rewrites
 * viewModel.uploadedKeys with the codes of the visible fields. WorkQueueCompleteFragment checks
 * those keys against the stored answers.
 */
package app.workqueue.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.FieldListAdapter;
import app.theme.ThemeColors;
import app.di.injection.AppComponent;
import app.documentcheck.DocumentImageViewModel;
import app.forms.FormConfigSource;
import app.contracts.ScreenRefreshListener;
import app.ui.workflow.ActionClickListener;
import app.ui.workflow.MultiActionClickListener;
import app.viewmodel.NoArgViewModelFactory;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;
import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class UserFormFragment extends Fragment implements ScreenRefreshListener {
    public FormConfigSource configSource;
    public FieldListAdapter adapter;
    public RecyclerView recyclerView;
    public ProgressBar progressBar;

    public NoArgViewModelFactory viewModelFactory;
    public DocumentImageViewModel viewModel;

    public String title = "";
    public String fieldGroupName;
    public List<LinkedTreeMap<String, Object>> fieldRules;
    public List<String> codes = new ArrayList<>();

    public UserFormFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection: the component supplies a new view model factory
        Objects.requireNonNull((AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent);
        // A new factory is created on every attach; it must exist before onViewCreated asks the
        // ViewModelProvider for the view model.
        viewModelFactory = new NoArgViewModelFactory();
        super.onAttach(context);
    }
    /**
     * Needs viewModel to be set, so it may only run after onViewCreated. On the first call a group
     * named fieldGroupName must exist in the config, because fieldRules starts out null.
     */
    public final List<LinkedTreeMap<String, Object>> filterVisibleRules() {
        ConfigData config = ConfigData.newInstance();
        List<LinkedTreeMap<String, Object>> rules = config.getUserFieldRulesMap();
        // Only the first group whose name equals fieldGroupName is used. If no group matches,
        // fieldRules keeps whatever it held before.
        for (int i = 0; i < rules.size(); i++) {
            // Get rules with group name matching the field group name for this screen
            if (rules.get(i).containsKey("fields") && rules.get(i).containsKey("name")
                    && Objects.equals(rules.get(i).get("name"), fieldGroupName)) {
                // Get the field rules for this field group
                fieldRules = (List<LinkedTreeMap<String, Object>>) rules.get(i).get("fields");
                break;
            }
        }

        List<LinkedTreeMap<String, Object>> rulesVisible = new ArrayList<>();
        // Only rules that carry a dependsonfieldname key can become visible. Rules without that
        // key are never added.
        for (int i = 0; i < fieldRules.size(); i++) {
            // Check field visibility based on user input
            if (fieldRules.get(i).containsKey("dependsonfieldname")) {
                // A null dependency name becomes "", so that rule is shown without any condition.
                final String dependsOnFieldName = Objects.requireNonNullElse((String) fieldRules.get(i).get("dependsonfieldname"), "");
                if (!dependsOnFieldName.equals("")) {
                    // Field with dependency - check user input field for visibility
                    String userInput = (String) UserFieldMemorySource.newInstance().getResult(dependsOnFieldName);
                    // Example: with dependsonvalue ["yes","maybe"], a stored input of "yes" shows
                    // the field, while "no" or a missing (null) input hides it. A missing or null
                    // value list also hides it.
                    boolean displayRule = false;
                    if (fieldRules.get(i).containsKey("dependsonvalue")) {
                        List<String> dependsOnValues = (ArrayList<String>) fieldRules.get(i).get("dependsonvalue");
                        if (dependsOnValues != null) {
                            // At least one dependency met, include this field
                            for (int j = 0; j < dependsOnValues.size(); j++) {
                                if (dependsOnValues.get(j).equals(userInput)) {
                                    displayRule = true;
                                    break;
                                }
                            }
                        }
                    }
                    // dependency not met, exclude
                    if (!displayRule) continue;
                }
                // Include fields with an empty dependency or with the dependency met
                rulesVisible.add(fieldRules.get(i));
            }
        }
        // Put any keys from visible field validation rules into viewModel uploadedKeys
        codes.clear();
        // Rules without a "code" key add nothing. Codes from hidden fields are dropped, because
        // the list is cleared first.
        for (int i = 0; i < rulesVisible.size(); i++) {
            if (rulesVisible.get(i).containsKey("code")) codes.add((String) rulesVisible.get(i).get("code"));
        }
        if (viewModel.uploadedKeys == null) {
            viewModel.uploadedKeys = new ArrayList<>();
        }
        // The contents are replaced in place rather than by a new list, so any other holder of the
        // same list sees the new keys.
        viewModel.uploadedKeys.clear();
        viewModel.uploadedKeys.addAll(codes);
        return rulesVisible;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getInt("param1");
            // Without arguments, title stays "" and fieldGroupName stays null.
            title = getArguments().getString("param2");
            getArguments().getBoolean("param3");
            fieldGroupName = getArguments().getString("param4");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_form_screen, container, false);

        TextView formScreenTitleText = view.findViewById(R.id.fields_form_screen_title);

        // Set Title background color based on configuration setting
        String colorString = view.getResources().getResourceEntryName(R.color.action_color_dark);
        // When the theme has a configured colour under this resource name, the resolved value is
        // used directly as a colour. Otherwise it is looked up as a colour resource id.
        int defaultColor = ThemeColors.getInstance().resolveColor(view.getResources().getResourceEntryName(R.color.action_color_dark));
        if (ThemeColors.getInstance().hasColor(colorString)) {
            formScreenTitleText.setBackgroundColor(defaultColor);
        }
        else {
            formScreenTitleText.setBackgroundColor(view.getResources().getColor(defaultColor,null));
        }

        // Set title text
        formScreenTitleText.setText(title);

        // Create recycler view with card view adapter to display application fields and data
        recyclerView = view.findViewById(R.id.work_queue_recycler_view);
        // setHasFixedSize tells RecyclerView that item changes never resize the list itself, so it
        // can skip a full relayout.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        // The adapter gets its items and is attached in onResume, after the visible rules are
        // computed.
        adapter = new FieldListAdapter(this,null,null);

        // Create progress indicator to display until fragment completely loaded
        progressBar = view.findViewById(R.id.progress_bar);

        Button capturePrevious = (AppCompatButton) view.findViewById(R.id.capture_screen_previous_button);
        Button captureContinue = (AppCompatButton) view.findViewById(R.id.capture_screen_continue_button);

        capturePrevious.setOnClickListener(new ActionClickListener(this, 18));
        captureContinue.setOnClickListener(new MultiActionClickListener(this, 13));

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Update the adapter and change visible rules
        fieldRules = filterVisibleRules();
        adapter.setItems(fieldRules);
        recyclerView.setAdapter(adapter);
        // Show the recycler view and final screen title
        progressBar.setVisibility(View.INVISIBLE);
        // This reveals the list that onViewCreated hid behind the progress bar.
        recyclerView.setVisibility(View.VISIBLE);

    }
    @Override
    public void refreshFieldList() {
        // Recomputes visibility against the inputs stored now and refreshes uploadedKeys. Unlike
        // onResume, it leaves fieldRules unchanged.
        adapter.setItems(filterVisibleRules());
    }

    /**
     * This screen does not react to form validity changes.
     */
    @Override
   public void onFormValidChanged(boolean _isLoading){}

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The view model is scoped to the activity, so this screen and WorkQueueCompleteFragment
        // share the same instance and its uploadedKeys.
        super.onViewCreated(view, savedInstanceState);
        // Get reference to the fragment's viewmodel
        viewModel = new ViewModelProvider(requireActivity(),viewModelFactory).get(DocumentImageViewModel.class);
        // Display progress indicator until fragment content is ready for display
        recyclerView.setVisibility(View.INVISIBLE);
        // The list stays hidden until onResume has filtered and loaded the rules.
        progressBar.setVisibility(View.VISIBLE);


    }

}
