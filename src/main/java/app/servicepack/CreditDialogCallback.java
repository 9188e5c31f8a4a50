/*
 * Handles a Boolean delivered through an RxJava Consumer, first hiding the fragment's progress
 * overlay. On true it branches on the service type. Website and idcheck navigate away at once.
 * Workflow and workqueue compare the session credit balance with the service cost and threshold,
 * then either show a warning dialog or move on to the next screen, and other types do nothing. On
 * false it shows a non-cancellable error dialog. State comes from the SessionStore, ServiceInfo
 * and ServiceInstance singletons, and SessionStore.isWorkQueue is written before the credit check.
 */
package app.servicepack;

import android.view.View;
import android.content.Intent;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.objects.ServiceInstance;
import com.cyneno.spotlite.models.retrofit.application.ServiceInfo;
import com.cyneno.spotlite.viewlayers.activities.applicantsecondworkflow.ApplicantSecondWorkFlowActivity;
import com.cyneno.spotlite.viewlayers.fragments.mainscreen.ServicePackFragment;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.Navigation;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import io.reactivex.functions.Consumer;

import java.util.Objects;

import alerts.AlertListeners;
import credit.CreditDialogListeners;
import dialogs.FragmentDialogListener;
import app.form.SessionStore;
import app.navigation.FragmentDirections;

public final class CreditDialogCallback implements Consumer<Object> {
    public final ServicePackFragment fragment;
    public final String lineOfBusiness;
    public final String service;
    public final String serviceType;

    public CreditDialogCallback(ServicePackFragment fragment, String lineOfBusiness, String service,
            String serviceType) {
        this.fragment = fragment;
        this.lineOfBusiness = lineOfBusiness;
        this.service = service;
        this.serviceType = serviceType;
    }

    @Override
    public final void accept(Object obj) {
        String message;
        int index;
        ServicePackFragment fragment = this.fragment;
        String lineOfBusiness = this.lineOfBusiness;
        String service = this.service;
        String serviceType = this.serviceType;
        // The cast throws ClassCastException for a non-Boolean value, and a null value fails when
        // booleanValue is called below.
        Boolean result = (Boolean) obj;
        fragment.progressBarOverlay.setVisibility(View.GONE);
        if (result.booleanValue()) {
            double creditBalance = SessionStore.getInstance().creditBalance;
            double creditThreshold = SessionStore.getInstance().creditThreshold;
            MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogTheme);
            double serviceCredits = ServiceInfo.getInstance().getServiceCredits();
            // A null serviceType throws NullPointerException here, before any dialog is built.
            Objects.requireNonNull(serviceType);
            switch (serviceType) {
                case "workflow":
                    index = 0;
                    break;
                case "workqueue":
                    index = 1;
                    break;
                case "website":
                    index = 2;
                    break;
                case "idcheck":
                    index = 3;
                    break;
                default:
                    index = -1;
                    break;
            }
            // Indexes 0 and 1 skip this block and reach the credit check, 2 and 3 navigate, and -1
            // returns with only the overlay hidden.
            if (index != 0 && index != 1) {
                if (index != 2) {
                    if (index != 3) {
                        return;
                    }
                    Navigation.findNavController(fragment.requireActivity(), R.id.servicepack_activity_container)
                            .navigate(new ActionOnlyNavDirections(R.id.real_me_activity_action));
                    return;
                }
                FragmentDirections.PolicyFragmentAction action = FragmentDirections.actionPolicyFragment();
                action.setPolicyId(5);
                // line_of_business is checked before service, so when both are null the exception
                // names line_of_business and no navigation happens.
                if (lineOfBusiness != null) {
                    action.arguments.put("line_of_business", lineOfBusiness);
                    if (service != null) {
                        action.arguments.put("service", service);
                        Navigation.findNavController(fragment.requireActivity(), R.id.servicepack_activity_container).navigate(action);
                        return;
                    }
                    throw new IllegalArgumentException(
                            "Argument \"service\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException(
                        "Argument \"line_of_business\" is marked as non-null but was passed a null value.");
            }
            // True only for workqueue; a workflow service resets the flag to false, and the
            // skip-selfie test below reads it.
            SessionStore.getInstance().isWorkQueue = serviceType.equals("workqueue");
            // Warn when the balance does not cover the service or would drop below the threshold
            if (creditBalance < serviceCredits) {
                builder.setPositiveButton(fragment.getString(R.string.credit_balance_positive_button),
                        CreditDialogListeners.lowBalanceListener);
                message = fragment.getString(R.string.credit_balance_message_1);
            } else if (creditBalance - serviceCredits < creditThreshold) {
                builder.setPositiveButton(fragment.getString(R.string.credit_balance_positive_button),
                        new FragmentDialogListener(fragment, 2));
                message = fragment.getString(R.string.credit_balance_message_2);
            } else if (creditBalance - serviceCredits >= creditThreshold) {
                // Workqueue services that skip selfie capture start the second workflow activity
                // directly. Others go to facial recognition only while the fragment is attached to
                // an activity.
                if (SessionStore.getInstance().isWorkQueue && ServiceInstance.getInstance().skipSelfieCapture) {
                    fragment.startActivity(new Intent(fragment.getActivity(), ApplicantSecondWorkFlowActivity.class));
                    return;
                } else if (fragment.getActivity() != null) {
                    Navigation.findNavController(fragment.getActivity(), R.id.servicepack_activity_container)
                            .navigate(ServicePackActions.facialRecognitionAction());
                    return;
                } else {
                    return;
                }
            } else {
                return;
            }
            // Reached only from the two warning branches, and each of them has set the message and
            // a positive button.
            builder.setMessage(message);
            // The dialog cannot be cancelled on the success path; the error dialog is set the same
            // way.
            builder.setCancelable(false);
            builder.create().show();
            return;
        }
        MaterialAlertDialogBuilder errorBuilder = new MaterialAlertDialogBuilder(fragment.requireContext(), R.style.AlertDialogTheme);
        String string = fragment.getString(R.string.alert_dialog_credit_title_warning);
        // The title defaults to the warning text and switches to the error text when the session
        // records a credit error.
        if (SessionStore.getInstance().hasCreditError) {
            string = fragment.getString(R.string.alert_dialog_credit_title_error);
        }
        errorBuilder.setPositiveButton(fragment.getString(R.string.credit_balance_positive_button),
                AlertListeners.creditErrorListener);
        errorBuilder.setTitle(string);
        errorBuilder.setMessage(fragment.getString(R.string.alert_dialog_credit_error_content));
        errorBuilder.setCancelable(false);
        errorBuilder.create().show();
    }
}
