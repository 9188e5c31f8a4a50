/*
 * Lists scanned document fields, each a FieldValue whose map holds an internal key, a UI label and
 * a UI value. The row whose internal key is DocumentType uses a plain label-and-value layout.
 * Every other row uses a result entry holder, which for some keys shows an alert when the value is
 * missing or, for the postcode, badly formatted. Result entry rows get the adapter's listener as
 * their fragment host when they are bound, so the listener must be set before binding for them to
 * receive it.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.form.FieldValue;
import app.listeners.DocumentFieldCallback;
import app.scan.keys.DisplayField;
import app.ui.workflow.ResultEntryViewHolder;
import app.ui.workflow.TextViewHolder;
import com.cyneno.spotlite.R;

import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DocumentFieldAdapter extends ListAdapter<FieldValue, RecyclerView.ViewHolder> {

    public DocumentFieldCallback listener;

    public static final DiffUtil.ItemCallback<FieldValue> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(@NonNull FieldValue oldResult, @NonNull FieldValue newResult) {
            return oldResult.getValues().values().equals(newResult.getValues().values());
        }
        @Override
        public boolean areContentsTheSame(@NonNull FieldValue oldResult, @NonNull FieldValue newResult) {
            return oldResult.getValues().values().equals(newResult.getValues().values());
        }
    };


    public DocumentFieldAdapter() {
        super(DIFF_CALLBACK);
    }


    @Override
    public int getItemViewType(int position) {
        FieldValue fv = getItem(position);
        // Type 0 is the DocumentType row and type 1 is every other row; onCreateViewHolder uses
        // the same numbers to choose a layout. The internal key must be present because equals is
        // called on it.
        if(fv.getValues().get(DisplayField.INTNL_KEY).equals("DocumentType")) {
            return 0;
        }
        else return 1;


    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int adapterViewType = holder.getItemViewType();

        FieldValue fieldData = getItem(position);

        // Fixed English alert text. The postcode check shows the invalid format text, and the
        // other checked keys show the missing information text.
        String missingDataAlert = "Missing Information";

        String invalidDataFormatAlert = "Invalid Format";
        if (adapterViewType == 1) {
            ((ResultEntryViewHolder) holder).labelText.setText((CharSequence) fieldData.getValues().get(DisplayField.UI_LABEL));
            ((ResultEntryViewHolder) holder).resultText.setText((CharSequence) fieldData.getValues().get(DisplayField.UI_VALUE));


            String k = (String) fieldData.getValues().get(DisplayField.INTNL_KEY);
            Objects.requireNonNull(k);
            // The keys listed here must have non-empty values. Any key not listed never shows an
            // alert, and the default branch hides an alert that a recycled holder may still be
            // showing.
            switch (k) {
                case "LastName":
                case "FirstName":
                case "AddressLine1":
                case "AddressFromDate":
                case "IssueDate":
                case "NINumber":
                    checkTextField(fieldData, (ResultEntryViewHolder) holder, missingDataAlert);
                    break;
                case "AddressPostcode":
                    checkAddressPostalCode(fieldData, (ResultEntryViewHolder) holder, invalidDataFormatAlert);
                    break;
                default:
                    ((ResultEntryViewHolder) holder).setMissingDataVisible(false);
            }
            ((ResultEntryViewHolder)holder).fragmentHost = listener;
        }
        if (adapterViewType == 0) {
            ((TextViewHolder) holder).labelText.setText((CharSequence) fieldData.getValues().get(DisplayField.UI_LABEL));
            ((TextViewHolder) holder).resultText.setText((CharSequence) fieldData.getValues().get(DisplayField.UI_VALUE));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View listItemView;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case 1:
                listItemView = (layoutInflater.inflate(R.layout.mb_modify_text_view, parent, false));
                viewHolder = new ResultEntryViewHolder(listItemView);
                break;
            default:
                // Every view type other than 1, including 0, gets the plain read-only layout.
                listItemView = (layoutInflater.inflate(R.layout.mb_text_view, parent, false));
                viewHolder = new TextViewHolder(listItemView);
        }
        return viewHolder;
    }

    private void checkAddressPostalCode(@NonNull FieldValue fieldData, ResultEntryViewHolder holder, String missingDataAlert) {
        // The value must match completely, in upper case, with one space before the inward part.
        // SW1A 1AA passes: SW for the letters, 1 for [0-9R], A for the optional character, then 1
        // and AA. sw1a 1aa and SW1A1AA both fail.
        String UKGOVPostCodeArray = "^[A-Z]{1,2}[0-9R][0-9A-Z]? [0-9][ABD-HJLNP-UW-Z]{2}$";
        Pattern pattern = Pattern.compile(UKGOVPostCodeArray);
        Matcher matcher = pattern.matcher((CharSequence) fieldData.getValues().get(DisplayField.UI_VALUE));
        if(matcher.matches()) {
            holder.setMissingDataVisible(false);
        } else {
            // Despite the parameter name, the caller passes the invalid format text, and that is
            // what is shown.
            holder.missingDataLabel.setText(missingDataAlert);
            holder.setMissingDataVisible(true);
        }

    }

    private void checkTextField(FieldValue fieldData, ResultEntryViewHolder holder, String alertText) {
        // The UI value is cast to String and must not be null. Only an empty string counts as
        // missing, so a value of only spaces passes.
        if (((String) fieldData.getValues().get(DisplayField.UI_VALUE)).isEmpty()) {
            holder.missingDataLabel.setText(alertText);
            holder.setMissingDataVisible(true);
        } else {
            holder.setMissingDataVisible(false);
        }
    }


}
