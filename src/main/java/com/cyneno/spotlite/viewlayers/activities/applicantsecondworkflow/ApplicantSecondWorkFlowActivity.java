/*
 * Hosts the second applicant workflow together with a DocumentCheckViewModel obtained from the
 * application's dependency component. Back presses are routed by the current destination's label.
 * Profiles opens the cancel-scan screen, and NationalityScreen shows a blocking alert. ModifyData
 * navigates with the section count and clears returned document data, and ApplicationComplete
 * resets the shared form state and closes the activity.
 */
package com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.cyneno.spotlite.singletons.FormState;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import app.documentcheck.DocumentCheckViewModel;
import app.di.injection.AppComponent;
import app.viewmodel.MultiDependencyViewModelFactory;
import workflow.ModifyAction;

public class ApplicantSecondWorkFlowActivity extends AppCompatActivity {

    public static final int DEFAULT_CODE = 0;

    public NavController navController;
    public DocumentCheckViewModel viewModel;

    public MultiDependencyViewModelFactory viewModelFactory;

    @Override
    public void onBackPressed() {

        // Until onCreate assigns the controller, the platform behavior is used. When there is no
        // current destination, the press is dropped.
        if(navController == null) {
            super.onBackPressed();
            return;
        }

        NavDestination destination = navController.getCurrentDestination();
        if(destination == null) {
            return;
        }

        CharSequence currentDestLabel = destination.getLabel();
        if(currentDestLabel == null) {
            super.onBackPressed();
            return;
        }

        if(currentDestLabel.toString().equals("Profiles")){
            navController.navigate(new ActionOnlyNavDirections(R.id.navigate_to_cancel_scan_fragment));
            return;
        }

        if(currentDestLabel.toString().equals("NationalityScreen")){

            // The dialog cannot be dismissed by tapping outside it. Its only button just closes
            // it, so the user stays on the nationality screen.
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme);
            builder.setTitle(getResources().getString(R.string.alert_dialog_title));
            builder.setMessage(getResources().getString(R.string.alert_dialog_nationality_description));
            builder.setCancelable(false);
            builder.setNegativeButton(
                    getResources().getString(R.string.alert_dialog_cancel),
                    (dialog, which) -> {
                    });

            builder.create();
            builder.show();

            return;
        }

        if(currentDestLabel.toString().equals("ModifyData")){
            ModifyAction action = new ModifyAction(null);
            // The action carries the view model's current section count as adapter_position; with
            // 3 sections, for example, the value sent is 3.
            action.arguments.put("adapter_position", viewModel.getSectionCount());
            navController.navigate(action);

            // Clear all document data that was returned
            viewModel.clearDocumentData();

            return;
        }

        if(currentDestLabel.toString().equals("ApplicationComplete")) {
            // The form state is reset before finish so that shared data does not carry over.
            // Labels matched by none of these checks consume the press without navigating.
            FormState.getInstance().reset();
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_second_work_flow);

        AppComponent component = (AppComponent) ((SpotliteApplication) getApplicationContext()).appComponent;
        viewModelFactory = component.multiViewModelFactory();

        // The controller and view model are assigned here, and onBackPressed reads both. The view
        // model is scoped to this activity through the injected factory, so it survives
        // configuration changes.
        navController = Navigation.findNavController(this, R.id.modify_data_container);

        // Store the view model
        viewModel = new ViewModelProvider(this, viewModelFactory).get(DocumentCheckViewModel.class);

    }

}
