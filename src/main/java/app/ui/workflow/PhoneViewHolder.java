/*
 * Holds a recycler view row for a phone value, its label and its missing-data message. Edit button
 * clicks go to ActionClickListener2 action 0, which publishes phoneOption on optionSubject when it
 * is PHONE1 or PHONE2.
 */
package app.ui.workflow;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

import app.scan.keys.ExtractedField;
import io.reactivex.subjects.PublishSubject;

public class PhoneViewHolder extends RecyclerView.ViewHolder {

    public final TextView phoneLabel;
    public final TextView phoneMissingDataLabel;
    public final TextView phoneEditTextView;
    /**
     * The constructor leaves this null; the adapter has to assign it before the edit button is
     * used.
     */
    public PublishSubject<ExtractedField> optionSubject;
    public ExtractedField phoneOption;

    public PhoneViewHolder(View itemView) {
        super(itemView);
        phoneLabel = itemView.findViewById(R.id.phone_label);
        phoneMissingDataLabel = itemView.findViewById(R.id.phone_missing_data_label);
        phoneEditTextView = itemView.findViewById(R.id.phone_edit_text_view);
        AppCompatButton phoneeEditTextViewLabel = itemView.findViewById(R.id.edit_button);
        phoneeEditTextViewLabel.setOnClickListener(new ActionClickListener2(this, 0));
    }

}
