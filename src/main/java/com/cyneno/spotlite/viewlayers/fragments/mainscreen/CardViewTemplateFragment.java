/*
 * Shows two hard-coded sample cards in a vertical list. onCreateView inflates the layout, builds
 * the card list, hands it to a CardAdapter, then gives the RecyclerView a linear layout manager
 * and that adapter before returning the inflated view.
 */
package com.cyneno.spotlite.viewlayers.fragments.mainscreen;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyneno.spotlite.R;

import java.util.ArrayList;

import app.form.CardItem;

import app.adapters.CardAdapter;

public class CardViewTemplateFragment
    extends Fragment {

    /**
     * Null until onCreateView runs; it is reassigned each time the view is created.
     */
    public RecyclerView recyclerView;
    public CardAdapter adapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View views = inflater.inflate(R.layout._fragment_card_template,
                container, false);
        recyclerView = views.findViewById(R.id.card_template_recycler_view);

        // Create the main list
        adapter = new CardAdapter();

        // Filled in view creation order, so the first card shown is the one with expandable extra
        // text.
        ArrayList<CardItem> cards = new ArrayList<>();

        // Just add a couple of cards
        CardItem card = new CardItem();
        card.mainImageUrl = "";
        card.mainTitle = "Hello World!";
        card.mainSubtitle = "A brief demonstration.";
        card.message = "";
        card.primaryWarning = "To show the power of the CardTemplate.";
        card.additionalData = "To show more additional data.\n" +
                "dsadsdsadsaddasdadsadsadsada\n" +
                "adjadjkdkjadjsakdjsadjsadkajdkjdkjdkadjkad\n" +
                "ahudhadhsadjhsadkjsdksahksdhsakjdhdhdakdhkjdahd";
        card.actionButton = "Expand";
        card.expandable = "";

        cards.add(card);

        // A new CardItem is needed here: changing the old reference would alter the card already
        // in the list.
        card = new CardItem();
        card.mainImageUrl = "";
        card.mainTitle = "Hello World!";
        card.mainSubtitle = "A brief demonstration.";
        card.message = "";
        card.primaryWarning = "To show the power of the CardTemplate.";
        // The second card has no extra data but sets both action labels.
        card.additionalData = "";
        card.actionButton = "Action 1";
        card.expandable = "Action 2";

        cards.add(card);
        adapter.submitList(cards);

        // Orientation 1 is LinearLayoutManager.VERTICAL, and false keeps the normal top-to-bottom
        // order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), 1, false);
        recyclerView.setLayoutManager(layoutManager);

        // Set the adapter
        recyclerView.setAdapter(adapter);

        return views;
    }
}
