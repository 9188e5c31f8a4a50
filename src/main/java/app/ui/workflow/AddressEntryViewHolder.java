/*
 * Shows one key/value row of an address entry, with an edit button. Clicking the button first
 * tells the owning dialog's selection listener the row position. It then opens the date picker for
 * the from-date field, or otherwise an edit dialog prefilled with the row's label, value, field
 * and position. The binder must set the public fields presenter, addressType, position, label and
 * value before any click, because onClick reads them directly.
 */
package app.ui.workflow;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;

import com.cyneno.spotlite.R;

import app.scan.keys.ExtractedField;
import app.adapters.SectionAdapter;
import selection.SelectionListener;
import app.applicant.workflow.AddressesDialogFragment;
import app.applicant.workflow.EditResultDialogFragment;

public class AddressEntryViewHolder extends viewholder.ChildViewHolder implements View.OnClickListener {

    public final TextView keyText;
    public final TextView valueText;
    public ExtractedField addressType;
    public SectionAdapter presenter;
    public int position = 0;
    public String label, value;


    public AddressEntryViewHolder(View itemView) {
        super(itemView);

        keyText = itemView.findViewById(R.id.list_item_address_data_key);
        valueText = itemView.findViewById(R.id.list_item_address_data_value);
        AppCompatButton editButton = itemView.findViewById(R.id.list_item_address_data_button);

        editButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // The cast assumes the adapter's click listener is an AddressesDialogFragment; any other
        // listener type throws ClassCastException.
        AddressesDialogFragment fragment = (AddressesDialogFragment) presenter.clickListener;
        SelectionListener listener = fragment.selectionListener;
        if (listener != null) {
            listener.onItemSelected(position);
        }
        if (addressType == ExtractedField.ADDRESS_FROM_DATE) {
            fragment.showDatePicker();
        } else {
            // Open the edit dialog for this entry
            EditResultDialogFragment dialog = new EditResultDialogFragment();
            Bundle bundle = new Bundle();
            bundle.putString("uiLabel", label);
            bundle.putString("uiValue", value);
            bundle.putSerializable("keyId", addressType);
            bundle.putInt("position", position);
            dialog.setArguments(bundle);
            // Back presses and outside touches will not dismiss it. Edits are returned to the
            // addresses dialog through editResultListener.
            dialog.setCancelable(false);
            dialog.editResultListener = fragment;
            dialog.show(fragment.getParentFragmentManager(), "EditResultEntryDialog");
        }
    }
}
