package app.ui.workflow;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

import app.scan.keys.ExtractedField;
import io.reactivex.subjects.PublishSubject;

/**
 * UserFieldFragment is a holder used by recyclerview to display data from the data set.
 * It holds references to the views that need to be manipulated when showing or collecting the content of recyclerview views.
 */

public class UserFieldFragment extends RecyclerView.ViewHolder {

    public PublishSubject<ExtractedField> bindings;

    public final AppCompatTextView captionView;
    public final AppCompatTextView resultView;

    public UserFieldFragment(View view) {
        super(view);

        // Caption and result views for the field; the change button reports this holder through
        // action 2.
        captionView = view.findViewById(R.id.preview_caption);
        resultView = view.findViewById(R.id.preview_result);

        AppCompatButton changeButton = view.findViewById(R.id.change_button);
        changeButton.setOnClickListener(new ActionClickListener(this,2));

    }

}
