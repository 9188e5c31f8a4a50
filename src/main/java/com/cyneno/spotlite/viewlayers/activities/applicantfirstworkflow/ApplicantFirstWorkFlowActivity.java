/*
 * Hosts the first applicant workflow graph and replaces the default back and up handling with
 * rules keyed on the current destination's label. onCreate installs the graph with the launching
 * intent's extras as start arguments and keeps the NavController that both handlers read. Back and
 * up from ControlStandards or PrivacyAcceptance move forward to fixed destinations. UserAcceptance
 * returns to workflow one unless the shared service instance has expired, RecognitionFragment
 * closes the activity, and other labels fall back to the platform. finish applies any pop
 * animations that the navigation library stored in the intent.
 */
package com.cyneno.spotlite.viewlayers.activities.applicantfirstworkflow;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.navigation.NavController;
import androidx.navigation.NavDestination;
import androidx.navigation.Navigation;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;

import java.util.Objects;

public class ApplicantFirstWorkFlowActivity extends AppCompatActivity {

    public NavController navController;

    @Override
    public void finish() {
        super.finish();
        Intent intent = getIntent();
        if (intent != null) {
            // The navigation library's activity navigator stores these under fixed keys, and -1
            // marks a missing one. If only one is present, the other becomes 0, meaning no
            // animation for that half.
            int popEnterAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popEnterAnim", -1);
            int popExitAnim = intent.getIntExtra("android-support-navigation:ActivityNavigator:popExitAnim", -1);
            // overridePendingTransition has to follow super.finish to affect the closing
            // transition.
            if (popEnterAnim != -1 || popExitAnim != -1) {
                // Pop behavior override transitions
                overridePendingTransition(
                        popEnterAnim == -1 ? 0 : popEnterAnim,
                        popExitAnim == -1 ? 0 : popExitAnim);
            }
        }
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Labels come from the navigation graph, so renaming a label there changes which case
        // runs. A missing destination or label throws NullPointerException.
        NavDestination destination = navController.getCurrentDestination();
        Objects.requireNonNull(destination);
        CharSequence currentDestLabel = destination.getLabel();
        Objects.requireNonNull(currentDestLabel);
        String s = currentDestLabel.toString();
        Objects.requireNonNull(s);
        switch (s) {
            case "ControlStandards":
                navController.navigate(
                        R.id.action_control_standards_fragment_to_privacy_policy_fragment, null, null);
                return true;
            case "PrivacyAcceptance":
                navController.navigate(
                        R.id.privacy_acceptance_fragment_to_facial_recognition_fragment, null, null);
                return true;
        }
        // Any other label is handled by the back rules, and up is reported as handled in every
        // case.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {

        NavDestination destination = navController.getCurrentDestination();
        Objects.requireNonNull(destination);
        CharSequence currentDestLabel = destination.getLabel();
        Objects.requireNonNull(currentDestLabel);
        String s  = currentDestLabel.toString();
        Objects.requireNonNull(s);
        // The label is first mapped to a code: UserAcceptance gives 1, for example. CameraFragment
        // gives 2, which has no case below and so reaches default like an unknown label.
        int i = -1;
        switch (s) {
            case "PrivacyAcceptance":
                i = 0;
                break;
            case "UserAcceptance":
                i = 1;
                break;
            case "CameraFragment":
                i = 2;
                break;
            case "ControlStandards":
                i = 3;
                break;
            case "RecognitionFragment":
                i = 4;
                break;
        }
        switch (i) {
            case 0:
                navController.navigate(
                        R.id.privacy_acceptance_fragment_to_facial_recognition_fragment, null, null);
                break;
            case 1:
                // Has the service expired?
                ServiceInstance serviceInstance = ServiceInstance.getInstance();
                // An expired service closes the whole activity instead of navigating back to
                // workflow one.
                if(serviceInstance.isExpired) {
                    finish();
                    return;
                }

                navController.navigate(
                        R.id.action_workflow_two_to_workflow_one, null, null);
                break;
            case 3:
                navController.navigate(
                        R.id.action_control_standards_fragment_to_privacy_policy_fragment, null, null);
                break;
            case 4:
                // Exit activity
                finish();
                break;
            default:
                super.onBackPressed();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applicant_first_work_flow);
        navController = Navigation.findNavController(this, R.id.facial_recognition_activity_container);

        Bundle bundle = getIntent().getExtras();
        navController.setGraph(R.navigation.nav_application_work_flow_one, bundle);
    }
}
