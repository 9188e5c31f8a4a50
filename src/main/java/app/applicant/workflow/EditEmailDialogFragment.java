/*
 * Dialog with one text field for an email address. onAttach takes a view model factory from the
 * application component, and onCreateDialog uses it to get the activity-scoped
 * DocumentCheckViewModel, reads the field key from arguments and wires shared cancel and confirm
 * handlers. A text watcher copies each edit into the email field so the click handlers can read
 * the latest text.
 */
package app.applicant.workflow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;
import com.google.android.material.textfield.TextInputEditText;

import app.di.injection.AppComponent;
import app.documentcheck.DocumentCheckViewModel;
import app.listeners.PhoneDataSource;
import app.scan.keys.ExtractedField;
import app.ui.workflow.ActionClickListener3;
import app.ui.workflow.WorkflowClickListener;
import app.viewmodel.MultiDependencyViewModelFactory;

/** Dialog that lets the user enter an email address.
 */
public class EditEmailDialogFragment extends DialogFragment {

    public MultiDependencyViewModelFactory viewModelFactory;

    public PhoneDataSource listener;

    /**
     * Key read from the "keyId" argument; stays null if no arguments were set.
     */
    public ExtractedField keyId;

    /**
     * Current text of the field; null until the user first edits it.
     */
    public String email;

    public DocumentCheckViewModel viewModel;

    @Override
    public void onAttach(Context context){
        AppComponent appComponent = (AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent;
        // Set in onAttach so the factory is ready when onCreateDialog runs.
        viewModelFactory = appComponent.multiViewModelFactory();
        super.onAttach(context);
    }

    public final View.OnClickListener cancelClickListener = new WorkflowClickListener(this, 5 );

    public final View.OnClickListener confirmClickListener = new ActionClickListener3(this, 6 );

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme );

        if(getActivity() != null) {
            LayoutInflater i = getActivity().getLayoutInflater();
            View view = i.inflate(R.layout.fragment_edit_email_dialog, null);

            // Scoping to the activity rather than this fragment returns the same view model
            // instance the activity's other screens get.
            ViewModelProvider factory = new ViewModelProvider( getActivity(), viewModelFactory);
            viewModel = factory.get( DocumentCheckViewModel.class );

            if(getArguments() != null){
                keyId = (ExtractedField) getArguments().getSerializable("keyId");
            }
            Button cancel = (AppCompatButton) view.findViewById(R.id.edit_email_dialog_cancel_button);
            Button confirm = (AppCompatButton) view.findViewById(R.id.edit_email_dialog_confirm_button);

            cancel.setOnClickListener(cancelClickListener);
            confirm.setOnClickListener(confirmClickListener);

            TextInputEditText editText = view.findViewById(R.id.edit_field);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                // Only the final text is kept; the other two callbacks have nothing to do.
                @Override
                public void afterTextChanged(Editable s) {
                    email = s.toString();
                }
            });
            builder.setView(view);
        }
        return builder.create();
    }
}
