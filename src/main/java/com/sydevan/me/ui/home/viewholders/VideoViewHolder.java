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
 * A VIDEO widget of the home list: the picture of its first medium with a play mark; a tap plays
 * the video full screen.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView ivThumbnail;
    public HomeWidgets widget;

    public VideoViewHolder(View itemView, VideoCallback callback) {
        super(itemView);
        ivThumbnail = itemView.findViewById(R.id.iv_video_thumbnail);
        itemView.setOnClickListener(new DispatchingClickListener(this, callback));
    }

    public void bind(HomeWidgets widget) {
        this.widget = widget;
        List<Medium> media = widget.getHomeJsonData().getMedia();
        if (media != null && !media.isEmpty() && media.get(0) != null) {
            Glide.with(ivThumbnail)
                    .load(AppPrefs.getInstance().getImageBaseUrl() + media.get(0).getMediaUrl())
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg)
                    .into(ivThumbnail);
        }
    }

    /**
     * Implemented by the home adapter, through which a video tap reaches the home screen.
     */
    public interface VideoCallback {
    }
}
