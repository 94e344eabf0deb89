/*
 * Builds combo cards by hand inside a LinearLayout rather than a nested list. Each bind clears the
 * layout, inflates one offer card per non-null medium, fills its title and image, and sets a tap
 * that sends that medium with the widget's data to the home listener, reached by casting the
 * callback to HomeContext. No cards are reused between binds: every bind recreates all of them.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.ui.home.HomeContext;

import java.util.List;

import app.common.AppPrefs;

/**
 * A COMBO widget of the home list: the combo cards one under the other, each with its picture and
 * title, opening its action.
 */
public class HardeesComboViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView tvTitle;
    public final LinearLayout llCombos;
    public final ComboCallback callback;
    public HomeWidgets widget;

    public HardeesComboViewHolder(View itemView, ComboCallback callback) {
        super(itemView);
        this.callback = callback;
        tvTitle = itemView.findViewById(R.id.tv_rail_title);
        llCombos = itemView.findViewById(R.id.ll_combos);
    }

    public void bind(HomeWidgets widget) {
        this.widget = widget;
        tvTitle.setText(R.string.home_combos);
        // Removing the old cards first stops a recycled holder from stacking the previous widget's
        // combos under the new ones.
        llCombos.removeAllViews();
        List<Medium> media = widget.getHomeJsonData().getMedia();
        // With no media the title stays and the card area is left empty.
        if (media == null) return;
        LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
        for (Medium medium : media) {
            if (medium == null) continue;
            // Inflated with attachToRoot set to false, so the card takes the layout's parameters
            // but is added only after it is filled, by addView below.
            View card = inflater.inflate(R.layout.item_home_offer, llCombos, false);
            AppCompatImageView ivOffer = card.findViewById(R.id.iv_offer);
            ((AppCompatTextView) card.findViewById(R.id.tv_offer_title)).setText(medium.getTitle());
            Glide.with(ivOffer)
                    .load(AppPrefs.getInstance().getImageBaseUrl() + medium.getMediaUrl())
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg)
                    .into(ivOffer);
            // Each card captures its own medium, while widget is the field read at tap time. The
            // two always match, because every bind rebuilds all the cards.
            card.setOnClickListener(v -> ((HomeContext) callback).homeListener.onMediaClick(medium, widget.getHomeJsonData()));
            llCombos.addView(card);
        }
    }

    /**
     * Implemented by the home adapter, through which combo taps reach the home screen.
     */
    public interface ComboCallback {
    }
}
