/*
 * Row holder for a document status strip with provided, validated and accepted labels. The
 * constructor resolves four status colors and three segment backgrounds once, so binding code can
 * recolor and reshape the labels without further resource lookups. The two enums name states and
 * stages for callers to map onto these; this class never reads them.
 */
package app.ui.workflow;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;
import androidx.appcompat.content.res.AppCompatResources;

public class DocumentStatusViewHolder extends RecyclerView.ViewHolder {
    public enum ValidationState {DEFAULT, VALID, WARNING, ERROR}
    public enum DocumentStage {PROVIDED, VALIDATED, ACCEPTED, OVERALL}

    public final TextView providedLabel;
    public final TextView validatedLabel;
    public final TextView acceptedLabel;

    public final int acceptedColor;
    public final int warningColor;
    public final int errorColor;
    public final int defaultColor;

    public Drawable leftBackground;
    public Drawable centerBackground;
    public Drawable rightBackground;

    public DocumentStatusViewHolder(View itemView) {
        super(itemView);

        // getColor with a null theme returns the resource color without theme attributes applied.
        acceptedColor = itemView.getContext().getResources().getColor(R.color.document_accepted, null);
        warningColor = itemView.getContext().getResources().getColor(R.color.document_warning, null);
        errorColor = itemView.getContext().getResources().getColor(R.color.document_error, null);
        defaultColor = itemView.getContext().getResources().getColor(R.color.document_default, null);

        Drawable leftRoundedShape = AppCompatResources.getDrawable(itemView.getContext(), R.drawable.left_rounded_shape);
        Drawable centerShape = AppCompatResources.getDrawable(itemView.getContext(), R.drawable.center_shape);
        Drawable rightRoundedShape = AppCompatResources.getDrawable(itemView.getContext(), R.drawable.right_rounded_shape);

        // Each background field is set only when its drawable loaded; otherwise it stays null, so
        // callers must check it before use.
        if(leftRoundedShape != null) {
            leftBackground = leftRoundedShape;
        }

        if(centerShape != null) {
            centerBackground = centerShape;
        }

        if(rightRoundedShape != null) {
            rightBackground = rightRoundedShape;
        }

        providedLabel = itemView.findViewById(R.id.provided_label);
        validatedLabel = itemView.findViewById(R.id.validated_label);
        acceptedLabel = itemView.findViewById(R.id.accepted_label);
    }
}
