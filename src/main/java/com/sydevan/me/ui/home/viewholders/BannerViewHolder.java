/*
 * Shows one banner image for a home widget and forwards taps on the whole item. The constructor
 * passes this holder and the callback to a DispatchingClickListener once per holder, while the
 * widget field changes on every bind. Only the first medium is ever drawn.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.Medium;

import java.util.List;

import app.common.AppPrefs;
import app.common.DispatchingClickListener;

/**
 * A BANNER widget of the home list: the image of its first medium; a tap opens that medium's
 * action.
 */
public class BannerViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView ivBanner;
    /**
     * Replaced on every bind, because the holder is recycled across widgets, so anything reading
     * it sees the widget currently shown.
     */
    public HomeWidgets widget;

    public BannerViewHolder(View itemView, BannerCallback callback) {
        super(itemView);
        ivBanner = itemView.findViewById(R.id.iv_banner);
        itemView.setOnClickListener(new DispatchingClickListener(this, callback));
    }

    public void bind(HomeWidgets widget) {
        this.widget = widget;
        List<Medium> media = widget.getHomeJsonData().getMedia();
        // A null or empty media list, or a null first entry, falls through to the placeholder.
        if (media != null && !media.isEmpty() && media.get(0) != null) {
            // The URL is the configured image base joined to the medium's path. The same
            // placeholder covers both the loading state and a failed load.
            Glide.with(ivBanner)
                    .load(AppPrefs.getInstance().getImageBaseUrl() + media.get(0).getMediaUrl())
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg)
                    .into(ivBanner);
        } else {
            // Setting the placeholder explicitly clears any image from an earlier widget that is
            // left in this recycled view.
            ivBanner.setImageResource(R.drawable.placeholder_bg);
        }
    }

    /**
     * Implemented by the home adapter, through which a banner tap reaches the home screen.
     */
    public interface BannerCallback {
    }
}
