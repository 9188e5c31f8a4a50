/*
 * Row holder for a share-code step whose code, validity and checking flags live in the
 * SessionState singleton. The constructor finds the views and paints them from SessionState before
 * attaching the watcher, so that first fill writes nothing back; after that, each edit is copied
 * into SessionState. refreshViews maps the valid flag to a check or cancel icon with matching
 * status text, and the checking flag to spinner versus button, so call it whenever those flags
 * change. The three subjects are public fields with no setter here, left for other code to assign.
 */
package app.ui.workflow;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import com.cyneno.spotlite.models.retrofit.apivalidation.ValidationCallbackObject;
import com.cyneno.spotlite.singletons.SessionState;
import androidx.core.content.res.ResourcesCompat;
import io.reactivex.subjects.PublishSubject;

public class ShareCodeViewHolder extends RecyclerView.ViewHolder {
    public final AppCompatButton validateButton;
    public final TextView serviceTitle;
    public final TextView statusText;
    public final AppCompatEditText shareCodeEditText;
    public final AppCompatImageView validationImage;
    public final ProgressBar validationSpinner;

    /**
     * Never assigned in this class, so they stay null until set from outside.
     */
    public PublishSubject<Integer> currentIndex;
    public PublishSubject<Integer> totalCount;
    public PublishSubject<ValidationCallbackObject> validationResult;

    public ShareCodeViewHolder(View itemView) {
        super(itemView);

        final Button previousButton = itemView.findViewById(R.id.previous_button);
        final Button nextButton = itemView.findViewById(R.id.next_button);

        validateButton = itemView.findViewById(R.id.api_validation_button);
        serviceTitle = itemView.findViewById(R.id.service_title);
        statusText = itemView.findViewById(R.id.code_status);
        shareCodeEditText = itemView.findViewById(R.id.share_code_edit_text);
        validationImage = itemView.findViewById(R.id.validation_image);
        validationSpinner = itemView.findViewById(R.id.validation_spinner);

        refreshViews();

        shareCodeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable clipText) {
                // Fires for programmatic setText too, so a later refreshViews writes the same code
                // back into SessionState.
                SessionState.getInstance().dvlaShareCode = clipText.toString();
            }
        });

        previousButton.setOnClickListener(new WorkflowClickListener(this, 0));
        nextButton.setOnClickListener(new ActionClickListener3(this, 0));
        validateButton.setOnClickListener(new ContinueClickHandler(this, 1));
    }

    public final void refreshViews() {
        shareCodeEditText.setText(SessionState.getInstance().dvlaShareCode);

        if (SessionState.getInstance().dvlaCodeValid) {
            validationImage.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.baseline_check_circle_24, null));
            statusText.setText(itemView.getResources().getString(R.string.share_code_validated_text));
        } else {
            validationImage.setImageDrawable(ResourcesCompat.getDrawable(itemView.getResources(), R.drawable.baseline_cancel_24, null));
            statusText.setText(itemView.getResources().getString(R.string.share_code_not_validated_text));
        }

        // INVISIBLE rather than GONE keeps both views' space, so swapping spinner and button does
        // not move the rest of the row.
        if (SessionState.getInstance().dvlaChecking) {
            validationSpinner.setVisibility(View.VISIBLE);
            validateButton.setVisibility(View.INVISIBLE);
        } else {
            validationSpinner.setVisibility(View.INVISIBLE);
            validateButton.setVisibility(View.VISIBLE);
        }
    }
}
