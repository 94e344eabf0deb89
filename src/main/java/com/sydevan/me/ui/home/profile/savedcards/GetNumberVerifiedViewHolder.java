/*
 * Wires the verify button of the row that the saved-cards list shows while the user's number is
 * not verified.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;

import app.common.ViewClickHandler;

/**
 * The row shown instead of "add a new card" while the user's number is not verified: its button
 * asks for an OTP to verify it (ViewClickHandler kind 11 on the screen behind the listener).
 */
public class GetNumberVerifiedViewHolder extends RecyclerView.ViewHolder {

    /** What the row calls back to (the saved-cards screen, see SavedCardsTag). */
    public interface Listener {
    }

    public GetNumberVerifiedViewHolder(View itemView, Listener listener) {
        super(itemView);
        // Only the button responds, not the whole row, and ViewClickHandler receives the listener
        // itself rather than the holder.
        itemView.findViewById(R.id.bt_verify_number).setOnClickListener(new ViewClickHandler(listener));
    }
}
