/*
 * Presents the categories it was built with as a three-column grid inside a bottom sheet. The list
 * is copied at construction and never replaced, so the adapter reads a fixed snapshot. A sheet
 * built with no list, such as one the framework recreates through the empty constructor, dismisses
 * itself as soon as its view exists. A tap resolves the holder's current adapter position and
 * forwards it, with the tapped view, to the host activity if it implements the menu listener, then
 * closes the sheet.
 */
package com.sydevan.me.ui.custonviews;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sydevan.me.R;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;

import java.util.ArrayList;
import java.util.List;

import app.common.AppPrefs;
import app.common.CategoryItem;

/**
 * The whole menu at a glance: a grid of the menu's categories, each with the picture of its first
 * product. Choosing one tells the host activity (a MenuFragment.MenuFragmentListener) its position
 * and closes the sheet.
 */
public class MegaMenuBottomSheet extends BottomSheetDialogFragment {

    public static final int COLUMNS = 3;

    /**
     * Null only when built without a list; the adapter is attached only after onViewCreated has
     * checked for null, so it never reads a null list.
     */
    public final List<CategoryItem> categories;

    /**
     * For the fragment framework when it restores the sheet; a restored sheet has no categories and
     * closes.
     */
    public MegaMenuBottomSheet() {
        this(null);
    }

    public MegaMenuBottomSheet(List<CategoryItem> categories) {
        // Copied so later changes to the caller's list do not change what the grid shows.
        this.categories = categories == null ? null : new ArrayList<>(categories);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.bottomsheet_mega_menu, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (categories == null) {
            // dismissAllowingStateLoss lets the sheet close even when the host's state has already
            // been saved, where a plain dismiss would throw.
            dismissAllowingStateLoss();
            return;
        }
        RecyclerView rvCategories = view.findViewById(R.id.rv_categories);
        rvCategories.setLayoutManager(new GridLayoutManager(getContext(), COLUMNS));
        rvCategories.setAdapter(new CategoryAdapter());
    }

    public void onCategoryClicked(View view, int position) {
        // A host without the listener gets no callback, but the sheet still closes.
        if (getActivity() instanceof MenuFragment.MenuFragmentListener) {
            ((MenuFragment.MenuFragmentListener) getActivity()).onCategorySelected(view, position);
        }
        dismiss();
    }

    public class CategoryAdapter extends RecyclerView.Adapter<CategoryViewHolder> {

        @NonNull
        @Override
        public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_mega_menu, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
            CategoryItem item = categories.get(position);
            holder.tvName.setText(item.category.name);
            // The picture is the small image of the category's first product; with no products the
            // path is null.
            String image = item.products != null && !item.products.isEmpty()
                    ? item.products.get(0).product.getImageSmall() : null;
            // A relative image path is prefixed with the base address kept in AppPrefs; a null
            // load or a failed one shows the placeholder.
            Glide.with(holder.ivImage).load(image == null ? null : AppPrefs.getInstance().getImageBaseUrl() + image)
                    .placeholder(R.drawable.placeholder_bg).error(R.drawable.placeholder_bg).into(holder.ivImage);
            holder.itemView.setOnClickListener(view -> {
                // The position is read at click time, not captured at bind, since the holder may
                // have moved; NO_POSITION, as during a removal, is ignored.
                if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onCategoryClicked(view, holder.getAdapterPosition());
                }
            });
        }

        @Override
        public int getItemCount() {
            return categories.size();
        }
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatImageView ivImage;
        public final AppCompatTextView tvName;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.iv_image);
            tvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
