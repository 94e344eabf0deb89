package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.homeresponse.Medium;

import java.util.List;

import app.common.AppPrefs;
import app.common.DispatchingClickListener;

/**
 * A VIDEO_WIDGET widget of the home list: a titled video card; a tap plays the video full screen
 * (a medium without an action type is taken as a video).
 */
public class VideoWidgetHolder extends RecyclerView.ViewHolder {

    public final AppCompatImageView ivThumbnail;
    public final AppCompatTextView tvTitle;
    public HomeWidgets widget;

    public VideoWidgetHolder(View itemView, VideoViewHolder.VideoCallback callback) {
        super(itemView);
        ivThumbnail = itemView.findViewById(R.id.iv_video_thumbnail);
        tvTitle = itemView.findViewById(R.id.tv_video_title);
        itemView.setOnClickListener(new DispatchingClickListener(this, callback));
    }

    public void bind(HomeWidgets widget) {
        this.widget = widget;
        List<Medium> media = widget.getHomeJsonData().getMedia();
        Medium medium = media != null && !media.isEmpty() ? media.get(0) : null;
        tvTitle.setText(medium != null ? medium.getTitle() : "");
        tvTitle.setVisibility(medium != null && medium.getTitle() != null ? View.VISIBLE : View.GONE);
        if (medium != null) {
            Glide.with(ivThumbnail)
                    .load(AppPrefs.getInstance().getImageBaseUrl() + medium.getMediaUrl())
                    .placeholder(R.drawable.placeholder_bg)
                    .error(R.drawable.placeholder_bg)
                    .into(ivThumbnail);
        }
    }
}
