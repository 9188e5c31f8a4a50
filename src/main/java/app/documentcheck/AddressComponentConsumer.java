/*
 * Writes an address-component lookup result into the form section that DocumentCheckViewModel is
 * currently showing. The response's list of maps is merged into one map. Its line, locality,
 * postcode and country values are copied onto the last Addresses entry of the ADDRESSES field, and
 * the list is stored back under ADDRESS_ARRAY. The consumer then marks the validation check as
 * passed and sets loadingLive to TRUE. When notifyLiveData is set, it also republishes the list
 * through addressesLive. A null response changes nothing.
 */
package app.documentcheck;

import app.form.DocumentFormFiller;
import app.form.FieldValue;
import app.scan.keys.DisplayField;
import app.scan.keys.ExtractedField;
import app.scan.keys.VerificationStatus;
import com.cyneno.spotlite.models.retrofit.addresses.AddressComponentResponse;
import com.cyneno.spotlite.models.retrofit.application.Addresses;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class AddressComponentConsumer implements Consumer {
    public final DocumentCheckViewModel viewModel;
    public final boolean notifyLiveData;

    public AddressComponentConsumer(DocumentCheckViewModel viewModel, boolean z) {
        this.viewModel = viewModel;
        this.notifyLiveData = z;
    }

    @Override
    public final void accept(Object obj) {
        DocumentCheckViewModel viewModel = this.viewModel;
        boolean notifyLiveData = this.notifyLiveData;
        AddressComponentResponse addressResponse = (AddressComponentResponse) obj;
        Objects.requireNonNull(viewModel);
        if (addressResponse != null) {
            HashMap hashMap = new HashMap<>();
            // Later maps overwrite earlier ones on a shared key: if two entries both hold
            // locality, the second entry's value is the one read below.
            for (int i = 0; i < addressResponse.getAddress().size(); i++) {
                hashMap.putAll((Map) addressResponse.getAddress().get(i));
            }
            String str = (String) hashMap.get("addressLine1");
            String str2 = (String) hashMap.get("addressLine2");
            String str3 = (String) hashMap.get("addressLine3");
            String str4 = (String) hashMap.get("locality");
            String str5 = (String) hashMap.get("province");
            String str6 = (String) hashMap.get("postalCode");
            String str7 = (String) hashMap.get("country");
            // Requires documentSectionsLive to hold a list and currentIndex to point inside it;
            // otherwise requireNonNull or get throws before anything is written.
            List<DocumentFormFiller> forms = viewModel.documentSectionsLive.getValue();
            Objects.requireNonNull(forms);
            Map<ExtractedField, FieldValue> fieldsByKey = forms.get(viewModel.currentIndex).fieldsByKey;
            ExtractedField addressesKey = ExtractedField.ADDRESSES;
            Map<DisplayField, Object> values = fieldsByKey.get(addressesKey).getValues();
            DisplayField addressArrayKey = DisplayField.ADDRESS_ARRAY;
            // The ADDRESS_ARRAY value must be an ArrayList with at least one entry; on an empty
            // list size() - 1 is -1 and get throws.
            ArrayList addressList = (ArrayList) values.get(addressArrayKey);
            // The last entry is the address being edited
            Addresses addresses = (Addresses) addressList.get(addressList.size() - 1);
            addresses.setLine1(str);
            addresses.setLine2(str2);
            addresses.setCity(str4);
            addresses.setPostcode(str6);
            addresses.setCountry(str7);
            addresses.setChecked(true);
            // The same object goes back into the same slot, so the list and its entry are
            // unchanged apart from the setters above.
            addressList.set(addressList.size() - 1, addresses);
            // The sections list is read again rather than reused, and the list is re-stored under
            // ADDRESS_ARRAY in the section at currentIndex.
            List forms2 = viewModel.documentSectionsLive.getValue();
            Objects.requireNonNull(forms2);
            ((DocumentFormFiller) forms2.get(viewModel.currentIndex)).fieldsByKey.get(addressesKey).getValues().put(addressArrayKey, addressList);
            viewModel.setValidationStatus(ExtractedField.VALIDATION_CHECK, VerificationStatus.PASSED);
            viewModel.loadingLive.setValue(Boolean.TRUE);
            // addressesLive may never have been created, so it is only written when the flag asks
            // for it and the field is non-null.
            if (notifyLiveData) {
                androidx.lifecycle.MutableLiveData<List<Addresses>> addressesLive = viewModel.addressesLive;
                if (addressesLive != null) {
                    List forms3 = viewModel.documentSectionsLive.getValue();
                    Objects.requireNonNull(forms3);
                    addressesLive.setValue((List) ((DocumentFormFiller) forms3.get(viewModel.currentIndex)).fieldsByKey.get(addressesKey).getValues().get(addressArrayKey));
                }
            }
        }
    }
}
