/*
 * Holds a recycler view row showing an email value with its label and its missing-data and
 * invalid-data messages. The row's edit button goes to MultiActionClickListener action 0, which
 * reads selectedOption and publishes it on optionSubject. The binder must assign both fields
 * before the button is used.
 */
package app.ui.workflow;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

import app.scan.keys.ExtractedField;
import io.reactivex.subjects.PublishSubject;

public class EmailViewHolder extends RecyclerView.ViewHolder {

    public final TextView emailLabel;
    public final TextView emailEditTextView;
    public final TextView emailMissingDataLabel;
    public final TextView emailInvalidDataLabel;
    public PublishSubject<ExtractedField> optionSubject;
    /**
     * Only EMAIL1 or EMAIL2 leads to an emission when the edit button is clicked.
     */
    public ExtractedField selectedOption;

    public EmailViewHolder(View itemView) {
        super(itemView);
        this.emailLabel = itemView.findViewById(R.id.email_label);
        this.emailEditTextView = itemView.findViewById(R.id.email_edit_text_view);
        this.emailMissingDataLabel = itemView.findViewById(R.id.email_missing_data_label);
        this.emailInvalidDataLabel = itemView.findViewById(R.id.email_invalid_data_label);
        AppCompatButton emailEditTextViewLabel = itemView.findViewById(R.id.edit_button);
        emailEditTextViewLabel.setOnClickListener(new MultiActionClickListener(this, 0));
    }

}
