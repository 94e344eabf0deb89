package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.ui.home.adapters.WhatsNewAdapter;

import java.util.List;

import app.common.DispatchingClickListener;

/**
 * A WHATS_NEW widget of the home list: a titled horizontal rail of the new products (priced unless
 * the widget is WHATS_NEW_WITHOUT_PRICE) and a "view all" link to the widget's first action.
 */
public class WhatsNewViewHolder extends RecyclerView.ViewHolder implements WhatsNewAdapter.Listener {

    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvViewAll;
    public final RecyclerView rv;
    public final WhatsNewCallback callback;
    public HomeWidgets widget;

    public WhatsNewViewHolder(View itemView, WhatsNewCallback callback) {
        super(itemView);
        this.callback = callback;
        tvTitle = itemView.findViewById(R.id.tv_rail_title);
        tvViewAll = itemView.findViewById(R.id.tv_view_all);
        rv = itemView.findViewById(R.id.rv_products);
        rv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        tvViewAll.setOnClickListener(new DispatchingClickListener(this, callback));
    }

    public void bind(HomeWidgets widget, List<AddressEntry> products, boolean showPrice) {
        this.widget = widget;
        tvTitle.setText(R.string.home_whats_new);
        tvViewAll.setVisibility(widget.getHomeJsonData().getCtaAction() != null
                && !widget.getHomeJsonData().getCtaAction().isEmpty() ? View.VISIBLE : View.GONE);
        rv.setAdapter(new WhatsNewAdapter(products, this, showPrice));
    }

    /**
     * The rail became fully visible, or stopped being: videos in its visible cards play only while
     * it is fully visible.
     */
    public void setFullyVisible(boolean fullyVisible) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            PlayerView playerView = rv.getChildAt(i).findViewById(R.id.pv_video);
            if (playerView != null) {
                Player player = playerView.getPlayer();
                if (player != null) {
                    player.setPlayWhenReady(fullyVisible);
                }
            }
        }
    }

    /**
     * Implemented by the home adapter, through which taps in the rail reach the home screen.
     */
    public interface WhatsNewCallback {
    }
}
