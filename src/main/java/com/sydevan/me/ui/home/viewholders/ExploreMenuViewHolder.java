/*
 * Shows up to five tile images from a widget's media, plus an "explore menu" link. The constructor
 * gives each tile and the link an ExploreMenuClickListener carrying this holder, the listener and
 * an index: tiles get 0 to 4, and the link gets 5, one past the last tile. dispatchClick serves
 * the link by sending the widget's first call-to-action to the home listener through HomeContext.
 * bind stores the widget that these clicks read.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.CtaAction;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.ui.home.HomeContext;

import java.util.List;

import app.common.AppPrefs;
import app.common.ExploreMenuClickListener;

/**
 * An EXPLORE_MENU widget of the home list: up to five category tiles, each opening its medium's
 * action, and an "explore menu" link to the widget's first action.
 */
public class ExploreMenuViewHolder extends RecyclerView.ViewHolder {

    /**
     * Order matters here: entry i of this array is paired with media entry i in bind and with
     * click index i.
     */
    private static final int[] TILE_IDS = {R.id.iv_explore_1, R.id.iv_explore_2, R.id.iv_explore_3,
            R.id.iv_explore_4, R.id.iv_explore_5};

    public final AppCompatImageView[] tiles = new AppCompatImageView[TILE_IDS.length];
    public final AppCompatTextView tvExploreAll;
    public HomeWidgets homeItem;

    public ExploreMenuViewHolder(View itemView, Listener listener) {
        super(itemView);
        for (int i = 0; i < TILE_IDS.length; i++) {
            tiles[i] = itemView.findViewById(TILE_IDS[i]);
            tiles[i].setOnClickListener(new ExploreMenuClickListener(this, listener, i));
        }
        tvExploreAll = itemView.findViewById(R.id.tv_explore_all);
        // The index TILE_IDS.length cannot clash with a tile, because tiles use 0 to length minus
        // one.
        tvExploreAll.setOnClickListener(new ExploreMenuClickListener(this, listener, TILE_IDS.length));
    }

    public void bind(HomeWidgets homeItem) {
        this.homeItem = homeItem;
        List<Medium> media = homeItem.getHomeJsonData().getMedia();
        for (int i = 0; i < tiles.length; i++) {
            // Media beyond five are ignored. A shorter list, a null list or a null entry hides the
            // spare tiles; for example, three media show tiles 0 to 2 and hide tiles 3 and 4.
            Medium medium = media != null && i < media.size() ? media.get(i) : null;
            if (medium == null) {
                tiles[i].setVisibility(View.GONE);
                continue;
            }
            // Visibility is reset because a recycled holder may have hidden this tile for an
            // earlier widget.
            tiles[i].setVisibility(View.VISIBLE);
            Glide.with(tiles[i])
                    .load(AppPrefs.getInstance().getImageBaseUrl() + medium.getMediaUrl())
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg)
                    .into(tiles[i]);
        }
    }

    /**
     * The "explore menu" link: opens the widget's first action.
     */
    public void dispatchClick(Listener listener) {
        // Before the first bind homeItem is null, so a tap does nothing. A missing or empty action
        // list, or a null first action, also does nothing.
        List<CtaAction> actions = homeItem != null ? homeItem.getHomeJsonData().getCtaAction() : null;
        if (actions != null && !actions.isEmpty() && actions.get(0) != null) {
            ((HomeContext) listener).homeListener.onCtaClicked(actions.get(0));
        }
    }

    /**
     * Implemented by the home adapter, through which tile taps reach the home screen.
     */
    public interface Listener {
    }
}
