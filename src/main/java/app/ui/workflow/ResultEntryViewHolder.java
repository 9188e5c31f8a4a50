/*
 * Row holder for one extracted result entry, showing its label, value and a missing-data marker,
 * with a change button that opens an editor. On click it reads the entry at this holder's adapter
 * position from the host fragment's field list and records that position as the current step. It
 * then opens a date picker for two date keys or a text edit dialog for any other key, and both
 * dialogs report back to the host fragment.
 */
package app.ui.workflow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.viewlayers.fragments.applicantsecondworkflow.ModifyDataFragment;

import app.applicant.workflow.DatePickerFragment;
import app.applicant.workflow.EditResultDialogFragment;
import app.listeners.DocumentFieldCallback;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Objects;

public class ResultEntryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final TextView labelText;
    public final TextView resultText;
    public final TextView missingDataLabel;
    /**
     * Must be a ModifyDataFragment and set before the change button is clicked, because onClick
     * casts it to that type and reads its fields.
     */
    public DocumentFieldCallback fragmentHost;


    public ResultEntryViewHolder(View itemView) {
        super(itemView);

        labelText = itemView.findViewById(R.id.text_view_label);
        resultText = itemView.findViewById(R.id.text_view_result);
        missingDataLabel = itemView.findViewById(R.id.missing_data_label);

        final AppCompatButton changeButton = itemView.findViewById(R.id.change_button);
        changeButton.setOnClickListener(this);
    }

    public void setMissingDataVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the label's space, so rows line up whether or not data
        // is missing.
        missingDataLabel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onClick(View view) {
        final ModifyDataFragment modifyDataFragment = (ModifyDataFragment) fragmentHost;

        // The position indexes the host's fieldList directly, so it must be a valid index into
        // that list when the click arrives.
        int position = getAdapterPosition();

        ExtractedField keyId = (ExtractedField) modifyDataFragment.fieldList.get(position).getValues().get(DisplayField.KEY_REFERENCE);
        String label = (String) modifyDataFragment.fieldList.get(position).getValues().get(DisplayField.UI_LABEL);
        String value = (String) modifyDataFragment.fieldList.get(position).getValues().get(DisplayField.UI_VALUE);

        // Null label or value become empty strings, so the dialog arguments are never null and the
        // date branch can test isEmpty.
        if (label == null) {
            label = "";
        }

        if (value == null) {
            value = "";
        }

        if (modifyDataFragment.viewModel != null) {
            modifyDataFragment.viewModel.setStep(position);
        }

        // A missing KEY_REFERENCE throws here rather than inside the switch.
        Objects.requireNonNull(keyId);
        // These two keys hold dates and are edited with a date picker
        switch (keyId.ordinal()) {
            case 36:
            case 49:
                Calendar calendar = Calendar.getInstance();
                SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());

                try {
                    // An empty value leaves the calendar at the current date; otherwise
                    // "05/03/1990" gives year 1990, month 2 (Calendar months start at 0) and day 5
                    // for the picker.
                    if (!value.isEmpty()) {
                        calendar.setTime(formatDate.parse(value));
                    }

                    DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), keyId);
                    // Not cancelable, so back presses and outside touches do not close the picker.
                    datePickerFragment.setCancelable(false);
                    datePickerFragment.dateListener = modifyDataFragment;
                    datePickerFragment.show(modifyDataFragment.requireActivity().getSupportFragmentManager(), "DatePickerDialog");
                } catch (ParseException e) {
                    // If the value does not parse as dd/MM/yyyy, no picker is shown.
                    e.printStackTrace();
                }

                break;
            default:
                EditResultDialogFragment editResultDialogFragment = new EditResultDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("uiLabel", label);
                bundle.putString("uiValue", value);
                bundle.putInt("position", position);
                bundle.putSerializable("keyId", keyId);
                editResultDialogFragment.setArguments(bundle);
                // As with the picker, the edit dialog cannot be dismissed by a back press or an
                // outside touch.
                editResultDialogFragment.setCancelable(false);
                editResultDialogFragment.editResultListener = modifyDataFragment;
                editResultDialogFragment.show(modifyDataFragment.requireActivity().getSupportFragmentManager(), "EditResultEntryDialog");
                break;
        }
    }
}
