/*
 * Binds CardItem values to a card layout and shows or hides each part of the card field by field.
 * Each string field controls one view. An empty string hides that view with GONE; a non-empty
 * string shows it and, for the text views and buttons, also sets its text. Every field is read
 * with isEmpty or equals, so all fields must be non-null.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.form.CardItem;
import app.ui.workflow.CardViewHolder;
import com.cyneno.spotlite.R;

public class CardAdapter extends ListAdapter<CardItem, RecyclerView.ViewHolder> {

    /**
     * Rows are identified by primary text alone, so two cards with equal primary text count as the
     * same item even if other fields differ; contents are compared across every displayed field.
     */
    public static final DiffUtil.ItemCallback<CardItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean areItemsTheSame(@NonNull CardItem oldItem, @NonNull CardItem newItem) {
            return oldItem.mainTitle.equals(newItem.mainTitle);
        }
        @Override
        public boolean areContentsTheSame(@NonNull CardItem oldUser, @NonNull CardItem newUser) {
            // The fields compared here are the ones the bind method reads, so a difference in any
            // of them rebinds a matched row in place instead of moving it.
            return oldUser.mainTitle.equals(newUser.mainTitle)
                    && oldUser.mainImageUrl.equals(newUser.mainImageUrl)
                    && oldUser.mainSubtitle.equals(newUser.mainSubtitle)
                    && oldUser.message.equals(newUser.message)
                    && oldUser.primaryWarning.equals(newUser.primaryWarning)
                    && oldUser.additionalData.equals(newUser.additionalData)
                    && oldUser.actionButton.equals(newUser.actionButton)
                    && oldUser.expandable.equals(newUser.expandable);
        }
    };
    public CardAdapter() {
        super(DIFF_CALLBACK);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        CardViewHolder cardHolder = (CardViewHolder) holder;
        CardItem item = getItem(position);
        // The URL only decides whether the thumbnail is visible; this method loads no image into
        // it.
        if (item.mainImageUrl.isEmpty()) {
            cardHolder.thumbnail.setVisibility(View.GONE);
        } else {
            cardHolder.thumbnail.setVisibility(View.VISIBLE);
        }
        // Both states are set explicitly because holders are recycled: a view hidden for an
        // earlier card must be made visible again. Text is written only when the view is shown, so
        // a hidden view may still hold an older card's text.
        if (item.mainTitle.isEmpty()) {
            cardHolder.primaryText.setVisibility(View.GONE);
        } else {
            cardHolder.primaryText.setText(item.mainTitle);
            cardHolder.primaryText.setVisibility(View.VISIBLE);
        }
        if (item.mainSubtitle.isEmpty()) {
            cardHolder.secondaryText.setVisibility(View.GONE);
        } else {
            cardHolder.secondaryText.setText(item.mainSubtitle);
            cardHolder.secondaryText.setVisibility(View.VISIBLE);
        }
        // The message only decides whether the rich media view is visible; the message text is not
        // written to any view here.
        if (item.message.isEmpty()) {
            cardHolder.richMedia.setVisibility(View.GONE);
        } else {
            cardHolder.richMedia.setVisibility(View.VISIBLE);
        }
        if (item.primaryWarning.isEmpty()) {
            cardHolder.supportingText.setVisibility(View.GONE);
        } else {
            cardHolder.supportingText.setVisibility(View.VISIBLE);
            cardHolder.supportingText.setText(item.primaryWarning);
        }
        if (item.additionalData.isEmpty()) {
            cardHolder.additionalSupportingText.setVisibility(View.GONE);
        } else {
            cardHolder.additionalSupportingText.setVisibility(View.VISIBLE);
            cardHolder.additionalSupportingText.setText(item.additionalData);
        }
        // The action button value is also its label, and the expandable value becomes the label of
        // the second button.
        if (item.actionButton.isEmpty()) {
            cardHolder.actionOneButton.setVisibility(View.GONE);
        } else {
            cardHolder.actionOneButton.setVisibility(View.VISIBLE);
            cardHolder.actionOneButton.setText(item.actionButton);
        }
        if (item.expandable.isEmpty()) {
            cardHolder.actionTwoButton.setVisibility(View.GONE);
        } else {
            cardHolder.actionTwoButton.setVisibility(View.VISIBLE);
            cardHolder.actionTwoButton.setText(item.expandable);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Inflated with attachToRoot false so that RecyclerView, not the inflater, adds the view,
        // while the parent's layout params still apply.
        View cardItemView = (layoutInflater.inflate(R.layout._card_view_template_1,parent,false));
        return new CardViewHolder(cardItemView);
    }
}
