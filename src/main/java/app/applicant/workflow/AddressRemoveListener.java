/*
 * Dialog button handler that removes the address at a fixed position from the current document
 * section, then republishes the address list and the sections so views watching the shared
 * DocumentCheckViewModel refresh, and closes the dialog.
 */
package app.applicant.workflow;

import android.content.DialogInterface;

import java.util.List;

import app.documentcheck.DocumentCheckViewModel;
import app.form.DocumentFormFiller;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;

public final class AddressRemoveListener implements DialogInterface.OnClickListener {

    public final AddressesDialogFragment host;
    /**
     * Index into the section's address list; it has to be in range or remove throws.
     */
    public final int position;

    public AddressRemoveListener(AddressesDialogFragment host, int position) {
        this.host = host;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DocumentCheckViewModel viewModel = host.viewModel;
        DisplayField displayKey = DisplayField.ADDRESS_ARRAY;
        int currentIndex = viewModel.currentIndex;
        ExtractedField fieldKey = ExtractedField.ADDRESSES;
        // Removal happens only when the current section has the addresses field.
        if(viewModel.hasField(currentIndex, fieldKey)) {
            List<DocumentFormFiller> sections = viewModel.documentSectionsLive.getValue();
            List routeList = (List) sections.get(viewModel.currentIndex)
                    .fieldsByKey.get(fieldKey).getValues().get(displayKey);
            routeList.remove(position);
        }
        if (viewModel.addressesLive != null) {
            List<DocumentFormFiller> sections = viewModel.documentSectionsLive.getValue();
            List routeList = (List) sections.get(viewModel.currentIndex)
                    .fieldsByKey.get(fieldKey).getValues().get(displayKey);
            viewModel.addressesLive.setValue(routeList);
        }
        // Re-setting the same sections list still notifies observers, even though the list object
        // itself is unchanged.
        viewModel.documentSectionsLive.setValue( viewModel.documentSectionsLive.getValue() );
        dialog.dismiss();
    }
}
