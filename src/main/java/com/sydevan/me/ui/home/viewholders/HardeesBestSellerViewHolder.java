/*
 * Binds a priced best-seller widget to a horizontal rail with two kinds of callback. bind stores
 * the widget, shows or hides "view all" by whether the widget has call-to-action entries, and
 * gives the rail a new adapter that reports to this holder. Product taps and add taps come back
 * here and are forwarded, with the stored widget's data, to the home listener reached by casting
 * the Callback to HomeContext. The view-all ClickHandler is built once with this holder.
 */
package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.ui.home.HomeContext;
import com.sydevan.me.ui.home.adapters.HardeesBestSellerAdapter;

import java.util.List;

import app.common.ClickHandler;

/**
 * A BEST_SELLERS widget of the home list: a titled rail of the best sellers with prices and add
 * buttons, and a "view all" link (see ClickHandler).
 */
public class HardeesBestSellerViewHolder extends RecyclerView.ViewHolder implements HardeesBestSellerAdapter.Listener {

    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvViewAll;
    public final RecyclerView rv;
    /**
     * This object must also be a HomeContext, because both rail callbacks cast it.
     */
    public final Callback callback;
    public HomeWidgets dataHolder;

    public HardeesBestSellerViewHolder(View itemView, Callback callback) {
        super(itemView);
        this.callback = callback;
        tvTitle = itemView.findViewById(R.id.tv_rail_title);
        tvViewAll = itemView.findViewById(R.id.tv_view_all);
        rv = itemView.findViewById(R.id.rv_products);
        rv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Created once, so the holder it keeps stays the same while dataHolder changes on each
        // bind.
        tvViewAll.setOnClickListener(new ClickHandler(this));
    }

    public void bind(HomeWidgets dataHolder, List<AddressEntry> products) {
        this.dataHolder = dataHolder;
        tvTitle.setText(R.string.home_best_sellers);
        // A null or empty action list hides the link entirely (GONE, so it takes no space).
        tvViewAll.setVisibility(dataHolder.getHomeJsonData().getCtaAction() != null
                && !dataHolder.getHomeJsonData().getCtaAction().isEmpty() ? View.VISIBLE : View.GONE);
        // The adapter is replaced on each bind, so no products are kept from a previous widget.
        rv.setAdapter(new HardeesBestSellerAdapter(products, this));
    }

    @Override
    public void onProductClicked(AddressEntry entry) {
        ((HomeContext) callback).homeListener.onProductClicked(entry, dataHolder.getHomeJsonData());
    }

    /**
     * An add goes to a different home listener method than a plain tap; both calls carry the same
     * widget data.
     */
    @Override
    public void onProductAdded(AddressEntry entry) {
        ((HomeContext) callback).homeListener.onProductAddedToCart(entry, dataHolder.getHomeJsonData());
    }

    /**
     * Implemented by the home adapter, through which taps in the rail reach the home screen.
     */
    public interface Callback {
    }
}
