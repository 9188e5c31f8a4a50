/*
 * Row holder that shows a field key and its value with an edit button; pressing the button emits
 * this row's fieldKey on valueSource.
 */
package app.ui.workflow;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

import app.scan.keys.ExtractedField;
import io.reactivex.subjects.PublishSubject;

public class EditTextViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    public final TextView keyView;
    public final TextView valueView;

    public ExtractedField fieldKey;
    /**
     * fieldKey and valueSource are not set in the constructor and must be assigned before the edit
     * button is pressed.
     */
    public PublishSubject<ExtractedField> valueSource;

    public EditTextViewHolder(View itemView) {
        super(itemView);

        keyView = itemView.findViewById(R.id.mb_edit_text_view_key);
        valueView = itemView.findViewById(R.id.mb_edit_text_view_value);

        AppCompatButton valueEditButton = itemView.findViewById(R.id.mb_edit_button);
        valueEditButton.setOnClickListener((View.OnClickListener) this);

    }

    @Override
    public void onClick(View v) {
        valueSource.onNext( fieldKey);
    }

}
