/*
 * Binds a best-seller widget to a horizontal product rail. bind stores the widget, shows "view
 * all" only when the widget has call-to-action entries, and gives the rail a new adapter with this
 * holder as its listener. A product tap returns through onProductClicked, which adds the stored
 * widget's data and sends both to the home listener, reached by casting the Listener to
 * HomeContext. The "view all" handler is built once with this holder.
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
import com.sydevan.me.ui.home.adapters.BestSellerAdapter;

import java.util.List;

import app.common.ViewClickHandler;

/**
 * A BEST_SELLERS_WITHOUT_PRICE widget of the home list: a titled rail of the best sellers without
 * prices and a "view all" link (see ViewClickHandler).
 */
public class BestSellerViewHolder extends RecyclerView.ViewHolder implements BestSellerAdapter.Listener {

    public final AppCompatTextView tvTitle;
    public final AppCompatTextView tvViewAll;
    public final RecyclerView rv;
    /**
     * This object must also be a HomeContext, because onProductClicked casts it to reach
     * homeListener.
     */
    public final Listener listener;
    public HomeWidgets item;

    public BestSellerViewHolder(View itemView, Listener listener) {
        super(itemView);
        this.listener = listener;
        tvTitle = itemView.findViewById(R.id.tv_rail_title);
        tvViewAll = itemView.findViewById(R.id.tv_view_all);
        rv = itemView.findViewById(R.id.rv_products);
        // The layout manager is set once here, and each bind only swaps the adapter.
        rv.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        tvViewAll.setOnClickListener(new ViewClickHandler(this));
    }

    public void bind(HomeWidgets item, List<AddressEntry> products) {
        this.item = item;
        tvTitle.setText(R.string.home_best_sellers);
        // The link is hidden when the action list is null or empty; for example, an empty list
        // gives GONE, so the link takes no space.
        tvViewAll.setVisibility(item.getHomeJsonData().getCtaAction() != null
                && !item.getHomeJsonData().getCtaAction().isEmpty() ? View.VISIBLE : View.GONE);
        // A fresh adapter on each bind means the rail shows exactly the products passed in, with
        // none left over from a previous widget.
        rv.setAdapter(new BestSellerAdapter(products, this));
    }

    /**
     * Reads item from the latest bind, so a tap reports the widget currently shown together with
     * the tapped product.
     */
    @Override
    public void onProductClicked(AddressEntry entry) {
        ((HomeContext) listener).homeListener.onProductClicked(entry, item.getHomeJsonData());
    }

    /**
     * Implemented by the home adapter, through which taps in the rail reach the home screen.
     */
    public interface Listener {
    }
}
