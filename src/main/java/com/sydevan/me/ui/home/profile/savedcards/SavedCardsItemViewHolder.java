/*
 * Puts one saved card's type and number into its row and routes the delete icon's tap, together
 * with this holder, to DispatchingClickListener.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.savedcards.SavedCard;

import app.common.DispatchingClickListener;

/**
 * One saved card: its type and masked number; the delete icon asks to remove it (handled by
 * DispatchingClickListener kind 16 on the screen behind the callback).
 */
public class SavedCardsItemViewHolder extends RecyclerView.ViewHolder {

    /** What a card row calls back to (the saved-cards screen, see SavedCardsTag). */
    public interface SavedCardCallback {
    }

    public final AppCompatTextView tvCardType;
    public final AppCompatTextView tvCardNumber;

    public SavedCardsItemViewHolder(View itemView, SavedCardCallback callback) {
        super(itemView);
        tvCardType = itemView.findViewById(R.id.tv_card_type);
        tvCardNumber = itemView.findViewById(R.id.tv_card_number);
        // The listener is set on the delete icon alone, not on the row.
        itemView.findViewById(R.id.iv_delete).setOnClickListener(new DispatchingClickListener(this, callback));
    }

    public void bind(SavedCard card) {
        // Both texts are shown exactly as the card object supplies them; no formatting or masking
        // happens here.
        tvCardType.setText(card.getCardType());
        tvCardNumber.setText(card.getCardNumber());
    }
}
