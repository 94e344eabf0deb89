/*
 * Hosts a horizontal list of products inside a cart row. A CompleteMealAdapter built with a
 * ProductDiffCallback shows the products passed to bind, and this holder listens to it and
 * forwards each onAddToCart to the cart listener unchanged.
 */
package com.sydevan.me.ui.home.menu.cart.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

import app.common.CompleteMealAdapter;
import app.common.ProductDiffCallback;

/**
 * The cart row suggesting products that complete the meal, in a horizontal strip; a tapped card's
 * product is handed on to the cart list.
 */
public class CompleteMealCartViewHolder extends RecyclerView.ViewHolder implements CompleteMealAdapter.CartItemListener {

    @BindView(R.id.tv_complete_meal_title)
    public AppCompatTextView tvCompleteMealTitle;
    @BindView(R.id.rv_complete_meal)
    public RecyclerView rvCompleteMeal;

    public final CompleteMealAdapter adapter;
    /**
     * The cart list, which adds the products.
     */
    public final CompleteMealAdapter.CartItemListener cart;

    public CompleteMealCartViewHolder(View itemView, CompleteMealAdapter.CartItemListener cart) {
        super(itemView);
        this.cart = cart;
        // Binding must run before the adapter is set up, because rvCompleteMeal is null until
        // ButterKnife fills it.
        ButterKnife.bind(this, itemView);
        // There is one adapter per holder, and this holder is its listener, so taps pass through
        // onAddToCart below.
        adapter = new CompleteMealAdapter(new ProductDiffCallback(), this);
        rvCompleteMeal.setLayoutManager(new LinearLayoutManager(itemView.getContext(), RecyclerView.HORIZONTAL, false));
        rvCompleteMeal.setAdapter(adapter);
    }

    public void bind(List<ProductDbDto> products) {
        // The list is handed to the same adapter on every bind, and that adapter is reused when
        // the row is recycled.
        adapter.submitList(products);
    }

    @Override
    public void onAddToCart(ProductDbDto product) {
        // No filtering: every tapped product goes to the cart as it is.
        cart.onAddToCart(product);
    }
}
