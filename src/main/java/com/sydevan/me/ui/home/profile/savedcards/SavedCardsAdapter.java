/*
 * Presents the cards in cardList plus one trailing row to a RecyclerView, using three view types.
 * The type of the extra row is decided on each getItemViewType call from
 * callback.host.isNumberVerified(), so a change in verification shows once the row is laid out
 * again. One SavedCardsTag serves as the callback for all three holder kinds, so it must implement
 * all three callback interfaces.
 */
package com.sydevan.me.ui.home.profile.savedcards;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.ArrayList;
import java.util.List;

import app.common.SavedCardsTag;

/**
 * The saved cards, then one more row: "add a new card" when the user's number is verified, "get
 * your number verified" when it is not.
 */
public class SavedCardsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_CARD = 0;
    public static final int TYPE_ADD_CARD = 1;
    public static final int TYPE_VERIFY_NUMBER = 2;

    public final List<SavedCard> cardList = new ArrayList<>();
    public final SavedCardsTag callback;

    public SavedCardsAdapter(SavedCardsTag callback) {
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        // With three cards, positions 0 to 2 are cards and position 3 is the extra row; an empty
        // list still gives that one row.
        if (position < cardList.size()) return TYPE_CARD;
        return callback.host.isNumberVerified() ? TYPE_ADD_CARD : TYPE_VERIFY_NUMBER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_CARD:
                return new SavedCardsItemViewHolder(inflater.inflate(R.layout.item_saved_card, parent, false), callback);
            case TYPE_ADD_CARD:
                return new AddNewCardViewHolder(inflater.inflate(R.layout.item_add_new_card, parent, false), callback);
            default:
                // Any type other than the two above gets the verify-number row.
                return new GetNumberVerifiedViewHolder(inflater.inflate(R.layout.item_get_number_verified, parent, false), callback);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only card rows carry data; the other two holders need no binding.
        if (holder instanceof SavedCardsItemViewHolder) {
            ((SavedCardsItemViewHolder) holder).bind(cardList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return cardList.size() + 1;
    }
}
