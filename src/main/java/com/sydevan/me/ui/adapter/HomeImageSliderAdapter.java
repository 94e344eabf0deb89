/*
 * Feeds a pager with one full-size image per Medium, loaded from the stored image base URL joined
 * to the medium's path. The adapter keeps its own copy of the list, so later changes to the
 * caller's list do not reach it. onItemClicked takes a position and chooses between the listener's
 * selected and dismissed callbacks by the medium's action type.
 */
package com.sydevan.me.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.model.homeresponse.Medium;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;
import app.common.ClickHandler;
import app.common.MediumListener;

/**
 * The pages of the home screen's hero pager (the HERO_BANNER widget's media), full size; a tap on
 * a page hands its medium to the listener: a video medium as selected, any other as dismissed
 * from the pager to the screen it links to.
 */
public class HomeImageSliderAdapter extends RecyclerView.Adapter<HomeImageSliderAdapter.SliderViewHolder> {

    /**
     * Filled once from the constructor argument. A null argument leaves it empty and the pager
     * shows no pages.
     */
    public final List<Medium> items = new ArrayList<>();
    public final MediumListener listener;

    public HomeImageSliderAdapter(List<Medium> items, MediumListener listener) {
        if (items != null) {
            this.items.addAll(items);
        }
        this.listener = listener;
    }

    /**
     * The page at the position was tapped; a position outside the pages (-1 while the pager
     * lays out) is ignored.
     */
    public static void onItemClicked(HomeImageSliderAdapter adapter, int position) {
        // A missing listener also turns the tap into a no-op, just like an out-of-range position.
        if (position < 0 || position >= adapter.items.size() || adapter.listener == null) return;
        Medium medium = adapter.items.get(position);
        // Only an action whose type equals "video", in any letter case, counts as selected. A
        // medium with no action, or any other type, goes to onMediumDismissed.
        if (medium.getAction() != null && "video".equalsIgnoreCase(medium.getAction().getType())) {
            adapter.listener.onMediumSelected(medium);
        } else {
            adapter.listener.onMediumDismissed(medium);
        }
    }

    @NonNull
    @Override
    public SliderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SliderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_slider, parent, false), this);
    }

    @Override
    public void onBindViewHolder(@NonNull SliderViewHolder holder, int position) {
        // The URL is a plain string concatenation, so the base URL and the media path must fit
        // together as given. A failed load shows the same placeholder as one still loading.
        Glide.with(holder.ivSlide)
                .load(AppPrefs.getInstance().getImageBaseUrl() + items.get(position).getMediaUrl())
                .placeholder(R.drawable.placeholder_bg)
                .error(R.drawable.placeholder_bg)
                .into(holder.ivSlide);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class SliderViewHolder extends RecyclerView.ViewHolder {
        /**
         * The holder is a static nested class with no outer instance, so the adapter is kept here
         * explicitly.
         */
        public final HomeImageSliderAdapter adapter;
        public final AppCompatImageView ivSlide;

        public SliderViewHolder(View itemView, HomeImageSliderAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            ivSlide = itemView.findViewById(R.id.iv_slide);
            itemView.setOnClickListener(new ClickHandler(this));
        }
    }
}
