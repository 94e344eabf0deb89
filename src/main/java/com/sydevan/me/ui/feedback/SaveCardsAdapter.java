/*
 * Shows saved cards as radio rows labelled with card type and number, copying the given cards into
 * its own list at construction. The checked state comes only from each card's default value, so
 * which card shows as chosen depends on that field alone. Taps on the row or its radio go to one
 * ClickHandler built from the view holder.
 */
package com.sydevan.me.ui.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.ArrayList;
import java.util.List;

import app.common.ClickHandler;

/**
 * The saved cards offered when paying by card: one of them is the chosen one (default value 1).
 * A tap chooses the card and tells the listener (ClickHandler kind 6).
 */
public class SaveCardsAdapter extends RecyclerView.Adapter<SaveCardsAdapter.ViewHolder> {

    /** Told the card chosen. */
    public interface OnCardSelectedListener {
        void onCardSelected(SavedCard card);
    }

    public final List<SavedCard> cards = new ArrayList<>();
    public final OnCardSelectedListener listener;

    public SaveCardsAdapter(List<SavedCard> cards, OnCardSelectedListener listener) {
        // A null list gives an empty adapter.
        if (cards != null) {
            this.cards.addAll(cards);
        }
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_saved_card, parent, false), this);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SavedCard card = cards.get(position);
        // The label is the type, two spaces, then the number as the card holds it.
        holder.rbCard.setText(card.getCardType() + "  " + card.getCardNumber());
        // Any default value other than 1, such as 0, leaves the radio unchecked, so several cards
        // can show checked if more than one holds 1.
        holder.rbCard.setChecked(card.getDefaultValue() == 1);
    }

    /** One card, with the radio button that shows whether it is the chosen one. */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final SaveCardsAdapter adapter;
        public final AppCompatRadioButton rbCard;

        public ViewHolder(View itemView, SaveCardsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            rbCard = itemView.findViewById(R.id.rb_card);
            ClickHandler click = new ClickHandler(this);
            itemView.setOnClickListener(click);
            rbCard.setOnClickListener(click);
        }
    }
}
