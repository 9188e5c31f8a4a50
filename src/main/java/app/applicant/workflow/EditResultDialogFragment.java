/*
 * Dialog for editing one result value: it shows the label and current value passed in its
 * arguments, records which key and list position are being edited, and hands the cancel and
 * confirm buttons to shared click handlers that act on this fragment.
 */
package app.applicant.workflow;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.AppCompatButton;
import androidx.fragment.app.DialogFragment;

import com.cyneno.spotlite.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.listeners.DateSelectionListener;
import app.scan.keys.ExtractedField;
import app.ui.workflow.ActionClickListener2;
import app.ui.workflow.MultiActionClickListener;

public class EditResultDialogFragment extends DialogFragment {

    public static final int DEFAULT_POSITION = 0;
    public TextInputEditText editText;
    /**
     * Position from the "position" argument, or -1 when that argument is missing.
     */
    public int position;

    public ExtractedField keyId;

    public DateSelectionListener editResultListener;

    public final View.OnClickListener cancelClickListener = new MultiActionClickListener(this, 7 );

    public final View.OnClickListener confirmClickListener = new ActionClickListener2(this, 4 );

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.AlertDialogTheme );

        if(getActivity() != null) {
            LayoutInflater i = getActivity().getLayoutInflater();
            View view = i.inflate(R.layout.fragment_edit_result_dialog, null);

            TextInputLayout editTextLabel = view.findViewById(R.id.edit_result_edit_text);
            editText = view.findViewById(R.id.edit_result_edit);
            Button cancel = (AppCompatButton) view.findViewById(R.id.edit_result_dialog_cancel_button);
            Button confirm = (AppCompatButton) view.findViewById(R.id.edit_result_dialog_confirm_button);

            if(getArguments() != null){
                // Missing label or value arguments default to empty strings, so the field starts
                // blank rather than failing on null.
                String uiLabel = getArguments().getString("uiLabel", "");
                String uiValue = getArguments().getString("uiValue", "");
                keyId = (ExtractedField) getArguments().getSerializable("keyId");
                position = getArguments().getInt("position", -1);
                // The label becomes the TextInputLayout hint, while the value goes into the inner
                // edit text.
                editTextLabel.setHint(uiLabel);
                editText.setText(uiValue);
            }

            cancel.setOnClickListener(cancelClickListener);

            confirm.setOnClickListener(confirmClickListener);

            builder.setView(view);
        }
        return builder.create();
    }
}
