/*
 * Builds a dialog in which the user types a phone number, keeping the latest text in phoneNumber
 * for the two click listeners. onAttach takes the view model factory from the application
 * component. onCreateDialog then uses that factory to get the activity-scoped
 * DocumentCheckViewModel, reads the field key from the "keyId" argument, and wires the layout.
 * Cancel and confirm clicks go to listener objects that are handed this fragment, so they can
 * reach its fields.
 */
package app.applicant.workflow;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.cyneno.spotlite.SpotliteApplication;
import com.google.android.material.textfield.TextInputEditText;

import app.listeners.PhoneDataSource;
import app.di.injection.AppComponent;
import app.documentcheck.DocumentCheckViewModel;
import app.scan.keys.ExtractedField;
import app.ui.workflow.ActionClickListener3;
import app.ui.workflow.WorkflowClickListener;
import app.viewmodel.MultiDependencyViewModelFactory;

public class EditPhoneDialogFragment extends androidx.fragment.app.DialogFragment {
    public DocumentCheckViewModel viewModel;
    public MultiDependencyViewModelFactory appComponent;
    public PhoneDataSource phoneRepository;
    /**
     * The serialized field key from the "keyId" argument. It stays null when the dialog is created
     * without arguments.
     */
    public ExtractedField documentKey;

    public String phoneNumber;
    public final View.OnClickListener cancelListener = new WorkflowClickListener(this, 7);
    public final View.OnClickListener confirmListener = new ActionClickListener3(this, 8);

    @Override
    public void onAttach(Context context) {
        // The factory is assigned before super.onAttach, so it is ready by the time onCreateDialog
        // asks for the view model.
        appComponent = ((AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent).multiViewModelFactory();
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getActivity(), com.cyneno.spotlite.R.style.AlertDialogTheme);
        // The view, the view model, the argument and the listeners are set up only while an
        // activity is attached.
        if (getActivity() != null) {
            @SuppressLint("InflateParams") View view = getActivity().getLayoutInflater().inflate(com.cyneno.spotlite.R.layout.fragment_edit_phone_dialog, null);
            // The view model is scoped to the activity, so this dialog shares its instance with
            // other fragments of the same activity.
            viewModel = new androidx.lifecycle.ViewModelProvider(getActivity(), appComponent).get(DocumentCheckViewModel.class);
            if (getArguments() != null) {
                documentKey = (ExtractedField) getArguments().getSerializable("keyId");
            }

            AppCompatButton cancelButton = view.findViewById(com.cyneno.spotlite.R.id.edit_phone_dialog_cancel_button);
            AppCompatButton confirmButton = view.findViewById(com.cyneno.spotlite.R.id.edit_phone_dialog_confirm_button);
            cancelButton.setOnClickListener(cancelListener);
            confirmButton.setOnClickListener(confirmListener);
            TextInputEditText editPhone = view.findViewById(com.cyneno.spotlite.R.id.edit_field);
            editPhone.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // This runs on every edit, so phoneNumber is null until the user types and
                    // then always holds the full current text.
                    phoneNumber = s.toString();
                }
            });

            builder.setView(view);
        }
        return builder.create();
    }

}
