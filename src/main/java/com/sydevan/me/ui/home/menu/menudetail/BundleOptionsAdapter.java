/*
 * Lists a bundle's steps for the product detail, one row per entry of selectedOptions. The number
 * of rows and each bound step come from that list, and every row receives the same callback for
 * the choices made in it.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.BundleProductOptions;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.BundleViewHolder;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;

import java.util.List;

/**
 * The steps of a bundle in the second product detail, one BundleViewHolder each. The steps
 * shown and changed are selectedOptions, copies of the bundle's options.
 */
public class BundleOptionsAdapter extends RecyclerView.Adapter<BundleViewHolder> {

    /**
     * The bundle's steps as they came.
     */
    public final List<BundleProductOptions> options;
    /**
     * This list, and not options, gives the number of rows and the step bound to each row.
     */
    public final List<BundleProductOptions> selectedOptions;
    public final CustomizationViewHolder.Listener callback;

    public BundleOptionsAdapter(List<BundleProductOptions> options, List<BundleProductOptions> selectedOptions,
                                CustomizationViewHolder.Listener callback) {
        this.options = options;
        this.selectedOptions = selectedOptions;
        this.callback = callback;
    }

    @NonNull
    @Override
    public BundleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BundleViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customization, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BundleViewHolder holder, int position) {
        // Rows are bound with no chosen configuration item (null); only the step and the shared
        // callback are passed.
        holder.bind(selectedOptions.get(position), null, callback);
    }

    @Override
    public int getItemCount() {
        return selectedOptions.size();
    }
}
