/*
 * Shows a dialog listing the user fields of one named field group taken from the configuration. A
 * field is listed only when its dependency condition is met by answers already stored in
 * UserFieldMemorySource. The title, subtitle, editable flag and group name arrive as arguments in
 * onCreate. onCreateView wires the buttons, onViewCreated creates the adapter with the
 * activity-scoped view model and this fragment's disposables, and onResume builds the visible list
 * and swaps the progress bar for the list. refreshFieldList rebuilds the list from the stored
 * answers, onFormValidChanged enables or dims the continue button, and each build also refreshes
 * the codes and captions of the shown fields.
 */
package app.applicant.workflow;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.ConfigData;
import com.cyneno.spotlite.models.retrofit.servicepackrefactor.UserFieldMemorySource;
import com.google.gson.internal.LinkedTreeMap;

import app.adapters.FieldListAdapter;
import app.theme.ThemeColors;
import app.contracts.ScreenRefreshListener;
import app.contracts.UserFieldsListener;
import app.di.injection.AppComponent;
import app.documentcheck.DocumentCheckViewModel;
import app.ui.workflow.ActionClickListener;
import app.ui.workflow.MultiActionClickListener;
import app.viewmodel.MultiDependencyViewModelFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.TreeMap;

public class UserFieldsFragment extends androidx.fragment.app.DialogFragment implements ScreenRefreshListener {
    public static final int DEFAULT_FLAG = 0;
    public String title = "";
    public String subtitle;
    public boolean isEditable;
    public String fieldGroupName;
    public UserFieldsListener userFieldsListener;
    public RecyclerView recyclerView;
    public FieldListAdapter adapter;
    public List<LinkedTreeMap<String, Object>> userFieldRules;
    public boolean isReadOnly;
    public ProgressBar progressBar;
    public DocumentCheckViewModel viewModel;
    public AppCompatButton continueButton;
    public MultiDependencyViewModelFactory appComponent;
    /**
     * Codes of the currently visible fields, in display order, refilled by each build.
     */
    public List<String> codes = new ArrayList<>();
    /**
     * Caption for each visible field code, sorted by code. A field without a caption has no entry.
     */
    public TreeMap<String, String> captions = new TreeMap<>();

    public UserFieldsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(@NonNull Context context) {
        appComponent = ((AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent).multiViewModelFactory();
        super.onAttach(context);
    }

    /**
     * Makes the dialog fill the width and wrap its content in height, then shows the fields
     */
    @Override
    public void onResume() {
        super.onResume();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // The list is rebuilt on every resume so that answers changed elsewhere take effect. The
        // adapter it relies on is created in onViewCreated, which runs before onResume.
        userFieldRules = buildVisibleFields();
        adapter.setItems(userFieldRules);
        recyclerView.setAdapter(adapter);
        progressBar.setVisibility(View.INVISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFormValidChanged(boolean enabled) {
        // The keyboard is hidden first. The continue button is then dimmed to 40% opacity while
        // disabled.
        InputMethodManager imm = (InputMethodManager) requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(requireView().getWindowToken(), 0);
        continueButton.setAlpha(enabled ? 1f : 0.4f);
        continueButton.setEnabled(enabled);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The keys param1 to param4 must match those used when the arguments are built.
            // Without arguments, title stays empty and fieldGroupName stays null.
            title = getArguments().getString("param1");
            subtitle = getArguments().getString("param2");
            isEditable = getArguments().getBoolean("param3");
            fieldGroupName = getArguments().getString("param4");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_fields_screen, container, false);

        TextView titleLabel = view.findViewById(R.id.fields_form_screen_title);

        continueButton = view.findViewById(R.id.user_field_continue_button);

        // When the theme defines the dark action color, it colours both the title and the continue
        // button; otherwise only the title background is set.
        String secondaryColor = view.getResources().getResourceEntryName(R.color.action_color_dark);
        int bgColor = ThemeColors.getInstance().resolveColor(view.getResources().getResourceEntryName(R.color.action_color_dark));
        if (ThemeColors.getInstance().hasColor(secondaryColor)) {
            titleLabel.setBackgroundColor(bgColor);
            continueButton.setBackgroundColor(bgColor);
        } else {
            titleLabel.setBackgroundColor(view.getResources().getColor(bgColor, null));
        }
        titleLabel.setText(title);

        recyclerView = view.findViewById(R.id.work_queue_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setHasFixedSize(true);
        progressBar = view.findViewById(R.id.progress_bar);
        AppCompatButton cancelButton = view.findViewById(R.id.user_field_cancel_button);
        // Both click listeners receive this fragment and a number passed to their constructor.
        cancelButton.setOnClickListener(new ActionClickListener(this, 13));
        continueButton.setOnClickListener(new MultiActionClickListener(this, 8));
        return view;
    }

    /**
     * Builds the list of visible user Fields
     */
    public final List<LinkedTreeMap<String, Object>> buildVisibleFields() {
        int i;
        // The first group whose name equals fieldGroupName supplies the field rules, and groups
        // lacking either key are skipped. If no group matches, userFieldRules keeps whatever list
        // it already held.
        List<LinkedTreeMap<String, Object>> userFields = ConfigData.newInstance().getUserFieldRulesMap();

        for (i = 0; i < userFields.size(); i++) {
            if (userFields.get(i).containsKey("fields") && userFields.get(i).containsKey("name")) {
                if (Objects.equals(userFields.get(i).get("name"), fieldGroupName)) {
                    userFieldRules = (List<LinkedTreeMap<String, Object>>) (userFields.get(i).get("fields"));
                    break;
                }
            }
        }

        List<LinkedTreeMap<String, Object>> visibleFields = new ArrayList<>();

        if (userFieldRules == null) {
            userFieldRules = new ArrayList<>();
        }

        // Only fields with a dependsonfieldname key can appear, so a field without that key is
        // never shown. A null or empty dependency name shows the field unconditionally.
        for (i = 0; i < userFieldRules.size(); i++) {
            if (userFieldRules.get(i).containsKey("dependsonfieldname")) {
                String key = (String) (userFieldRules.get(i).get("dependsonfieldname"));
                // Reaching any field that has a dependency key turns the continue button on.
                continueButton.setAlpha(1);
                continueButton.setEnabled(true);

                if (key == null) {
                    key = "";
                }
                if (!key.equals("")) {
                    // This is the stored answer for the field named in the dependency.
                    String value = (String) UserFieldMemorySource.newInstance().getResult(key);
                    // Sets dependent fields to null if condition check is no longer true
                    for (int j = 0; j < userFieldRules.size(); j++) {
                        if ((userFieldRules.get(j).get("dependsonfieldname")) == key) {
                            List<String> conditions = (ArrayList<String>) (userFieldRules.get(i).get("dependsonvalue"));
                            boolean condition = false;
                            if (conditions != null) {
                                for (String condi : conditions) {
                                    if (condi.equals(value)) {
                                        condition = true;
                                        break;
                                    }
                                }
                            }
                            if (!condition) {
                                String code = (String) (userFieldRules.get(j).get("code"));
                                UserFieldMemorySource.newInstance().setResult(code, null);
                            }
                        }
                    }
                    // The field is shown only when the stored answer equals one of its listed
                    // values. With values [Yes, Other] and the answer Yes it is shown; with a null
                    // answer, or without a dependsonvalue key, it is not.
                    if (userFieldRules.get(i).containsKey("dependsonvalue")) {
                        List<String> dependantFieldValues = (ArrayList<String>) (userFieldRules.get(i).get("dependsonvalue"));
                        boolean availableForSelection = false;
                        if (dependantFieldValues != null) {
                            for (String dependantFieldValue : dependantFieldValues) {
                                if (dependantFieldValue.equals(value)) {
                                    availableForSelection = true;
                                    break;
                                }
                            }
                        }
                        if (availableForSelection) {
                            visibleFields.add(userFieldRules.get(i));
                        }
                    }
                } else {
                    visibleFields.add(userFieldRules.get(i));
                }
            }
        }
        // Both collections are cleared first, so they describe only this build's visible list.
        codes.clear();
        captions.clear();
        String code;

        // Collects the codes and captions of the visible fields
        for (i = 0; i < visibleFields.size(); i++) {
            if (visibleFields.get(i).containsKey("code")) {
                code = (String) (visibleFields.get(i).get("code"));
                // A visible field without a code stays in the returned list but gets no entry in
                // codes or captions.
                codes.add(code);
                if (visibleFields.get(i).containsKey("caption")) {
                    captions.put(code, (String) (visibleFields.get(i).get("caption")));
                }
            }
        }
        return visibleFields;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the container disposes every subscription added to it, including any added
        // through the adapter it was handed to.
        disposables.clear();
    }

    /**
     * Sets up the view model and the adapter, and shows the progress bar until the fields are shown
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);
        // Set up viewModel
        viewModel = new androidx.lifecycle.ViewModelProvider(requireActivity(), appComponent).get(DocumentCheckViewModel.class);
        adapter = new FieldListAdapter(this, viewModel, disposables);

        // The list stays hidden behind the progress bar until onResume fills it.
        recyclerView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    /**
     * The container is created with the fragment, so it already exists when onViewCreated passes
     * it to the adapter.
     */
    public final io.reactivex.disposables.CompositeDisposable disposables = new io.reactivex.disposables.CompositeDisposable();

    @Override
    public void refreshFieldList() {
        // Unlike onResume, this does not store the result in userFieldRules, so that field keeps
        // the group's list.
        adapter.setItems(buildVisibleFields());
    }
}
