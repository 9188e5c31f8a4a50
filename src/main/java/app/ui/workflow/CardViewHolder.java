/*
 * Holds the views of one card row in a RecyclerView, each found once by id in the constructor, and
 * wires its two buttons: the first expands or collapses the extra supporting text with an animated
 * transition through ActionClickListener, and the second gets an empty handler.
 */
package app.ui.workflow;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

public class CardViewHolder extends RecyclerView.ViewHolder {

    public ImageView thumbnail;
    public TextView primaryText;
    public TextView secondaryText;
    public ImageView richMedia;
    public TextView supportingText;
    public TextView additionalSupportingText;
    public ConstraintLayout supportContainer;
    public AppCompatButton actionOneButton;
    public AppCompatButton actionTwoButton;

    public CardViewHolder(@NonNull View itemView) {
        super(itemView);
        ConstraintLayout container = itemView.findViewById(R.id.card_template_container);
        thumbnail = itemView.findViewById(R.id.header_thumbnail);
        primaryText = itemView.findViewById(R.id.header_primary_text);
        secondaryText = itemView.findViewById(R.id.header_secondary_text);
        richMedia = itemView.findViewById(R.id.rich_media);
        supportContainer = itemView.findViewById(R.id.support_container);
        supportingText = itemView.findViewById(R.id.supporting_text);
        additionalSupportingText = itemView.findViewById(R.id.additional_supporting_text);
        actionOneButton = itemView.findViewById(R.id.action_one_button);
        actionTwoButton = itemView.findViewById(R.id.action_two_button);

        // Toggles the additional supporting text
        actionOneButton.setOnClickListener(new ActionClickListener(this, 0));
        // Setting a listener keeps the button clickable, but a tap has no effect.
        actionTwoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second action does nothing
            }
        });
    }
}
