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
     * Rows are identified and compared by primary text alone, so two cards with equal primary text
     * count as the same item even if other fields differ.
     */
    public static final DiffUtil.ItemCallback<CardItem> DIFF_CALLBACK = new DiffUtil.ItemCallback<>() {
        @Override
        public boolean a(@NonNull CardItem oldItem, @NonNull CardItem newItem) {
            return oldItem.primaryText.equals(newItem.primaryText);
        }
        @Override
        public boolean b(@NonNull CardItem oldUser, @NonNull CardItem newUser) {
            return oldUser.primaryText.equals(newUser.primaryText);
        }
    };
    public CardAdapter() {
        super(DIFF_CALLBACK);
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast assumes every holder comes from onCreateViewHolder below, which only ever
        // builds a CardViewHolder.
        CardViewHolder cardHolder = (CardViewHolder) holder;
        CardItem item = getItem(position);
        // Every field sets visibility on both branches because holders are recycled; setting only
        // one branch would leave a view hidden or shown from a previous card.
        if (item.leadingFlag.isEmpty()) {
            cardHolder.leadingView.setVisibility(View.GONE);
        } else {
            cardHolder.leadingView.setVisibility(View.VISIBLE);
        }
        // An empty string hides the view rather than showing a blank line; a null field would
        // throw here, so fields are expected to be non-null.
        if (item.primaryText.isEmpty()) {
            cardHolder.primaryTextView.setVisibility(View.GONE);
        } else {
            cardHolder.primaryTextView.setText(item.primaryText);
            cardHolder.primaryTextView.setVisibility(View.VISIBLE);
        }
        if (item.secondaryText.isEmpty()) {
            cardHolder.secondaryTextView.setVisibility(View.GONE);
        } else {
            cardHolder.secondaryTextView.setText(item.secondaryText);
            cardHolder.secondaryTextView.setVisibility(View.VISIBLE);
        }
        if (item.trailingFlag.isEmpty()) {
            cardHolder.trailingView.setVisibility(View.GONE);
        } else {
            cardHolder.trailingView.setVisibility(View.VISIBLE);
        }
        if (item.detailText.isEmpty()) {
            cardHolder.detailTextView.setVisibility(View.GONE);
        } else {
            cardHolder.detailTextView.setVisibility(View.VISIBLE);
            cardHolder.detailTextView.setText(item.detailText);
        }
        if (item.extraText.isEmpty()) {
            cardHolder.extraTextView.setVisibility(View.GONE);
        } else {
            cardHolder.extraTextView.setVisibility(View.VISIBLE);
            cardHolder.extraTextView.setText(item.extraText);
        }
        if (item.noteText.isEmpty()) {
            cardHolder.noteTextView.setVisibility(View.GONE);
        } else {
            cardHolder.noteTextView.setVisibility(View.VISIBLE);
            cardHolder.noteTextView.setText(item.noteText);
        }
        if (item.subNoteText.isEmpty()) {
            cardHolder.subNoteTextView.setVisibility(View.GONE);
        } else {
            cardHolder.subNoteTextView.setVisibility(View.VISIBLE);
            cardHolder.subNoteTextView.setText(item.subNoteText);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View cardItemView = (layoutInflater.inflate(R.layout._card_view_template_1,parent,false));
        return new CardViewHolder(cardItemView);
    }
}
