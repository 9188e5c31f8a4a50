/*
 * Dialog for verifying an email address. It gets the activity-scoped DocumentCheckViewModel
 * through a factory taken from the application component, inflates a layout with an email field,
 * title and prompt, and keeps those views in public fields. Only a confirm button is wired, to a
 * shared click handler acting on this fragment.
 */
package app.applicant.workflow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.SpotliteApplication;

import app.di.injection.AppComponent;
import app.documentcheck.DocumentCheckViewModel;
import app.ui.workflow.ActionClickListener;
import app.viewmodel.MultiDependencyViewModelFactory;

/** Dialog that asks the user to verify their email address.
 */
public class EmailVerificationDialogFragment extends DialogFragment {

    public MultiDependencyViewModelFactory viewModelFactory;

    public DocumentCheckViewModel viewModel;

    /**
     * A PublishSubject passes each value only to observers subscribed at that moment, so a
     * subscriber has to attach before a result is emitted to see it.
     */
    public final io.reactivex.subjects.PublishSubject<Boolean> verifyResult = io.reactivex.subjects.PublishSubject.create();

    public EditText emailEdit;

    public TextView titleView;

    public TextView promptView;

    @Override
    public void onAttach(Context context){
        AppComponent appComponent = (AppComponent) ((SpotliteApplication) context.getApplicationContext()).appComponent;
        // Set in onAttach so the factory is ready when onCreateDialog runs.
        viewModelFactory = appComponent.multiViewModelFactory();
        super.onAttach(context);
    }


    public final View.OnClickListener confirmClickListener = new ActionClickListener(this, 10 );

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme );

        if(getActivity() != null) {
            LayoutInflater i = getActivity().getLayoutInflater();
            View view = i.inflate(R.layout.email_verification_dialog, null);
            // Scoped to the activity, so this dialog shares the view model instance used by that
            // activity's other screens.
            ViewModelProvider factory = new ViewModelProvider( getActivity(), viewModelFactory);
            viewModel = factory.get( DocumentCheckViewModel.class );
            AppCompatButton confirm = view.findViewById(R.id.verify_email_confirm_button);
            confirm.setOnClickListener(confirmClickListener);
            emailEdit = view.findViewById(R.id.verify_email_edit_text);
            titleView = view.findViewById(R.id.verify_email_title);
            promptView = view.findViewById(R.id.verify_email_prompt);
            builder.setView(view);
        }
        return builder.create();
    }

}
