/*
 * Makes the whole trailing "add a new card" row of the saved-cards list respond to taps.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.common.DispatchingClickListener;

/**
 * The "add a new card" row after the cards; a tap opens the adding of a card (DispatchingClickListener
 * kind 15 on the screen behind the callback).
 */
public class AddNewCardViewHolder extends RecyclerView.ViewHolder {

    /** What the row calls back to (the saved-cards screen, see SavedCardsTag). */
    public interface AddCardCallback {
    }

    /**
     * The holder and callback go to DispatchingClickListener, which handles the tap; this class
     * keeps no state of its own.
     */
    public AddNewCardViewHolder(View itemView, AddCardCallback callback) {
        super(itemView);
        itemView.setOnClickListener(new DispatchingClickListener(this, callback));
    }
}
