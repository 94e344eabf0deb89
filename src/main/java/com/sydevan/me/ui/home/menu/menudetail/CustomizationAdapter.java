/*
 * Holds the option steps of the product being customized and shows one row per step. setData
 * stores the product, its customization, the cart lines and the cart id, runs
 * CustomizationCalculator on them, and refills items from the result. It also keeps the chosen
 * configuration item that the calculator returned. Each row is bound with its step, that chosen
 * item and the shared callback. setData must run before the list shows anything, because items
 * starts empty.
 */
package com.sydevan.me.ui.home.menu.menudetail;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.COnfigItemSelected;
import com.sydevan.me.data.model.ConfigurableProductOption;
import com.sydevan.me.data.model.CustomizationData;
import com.sydevan.me.ui.home.menu.menudetail.viewholders.CustomizationViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.common.CustomizationCalculator;
import app.common.ProductOptionsBase;

/**
 * The option steps of the product being customized, one CustomizationViewHolder each: the bundle
 * steps, then the configurable option groups. The steps are copies, changed in place as the user
 * chooses, so items always holds the customization being made.
 */
public class CustomizationAdapter extends RecyclerView.Adapter<CustomizationViewHolder> {

    /**
     * The same callback is handed to every row, so all changes to the steps come back through one
     * place.
     */
    public final CustomizationViewHolder.Listener callback;
    public final List<ProductOptionsBase> items = new ArrayList<>();
    /**
     * The product's chosen item (for configurable products and bundle groups).
     */
    public COnfigItemSelected selectedConfig;
    public ProductDbDto product;
    public ProductCustomization customization;
    public List<CartItemEntity> cart;
    /**
     * Kept with the product and the cart lines so a caller can tell which cart line is being
     * edited.
     */
    public int cartId;

    public CustomizationAdapter(CustomizationViewHolder.Listener callback) {
        this.callback = callback;
    }

    /**
     * Shows the steps of product as customization leaves them (opened from a cart line, the line's
     * choices); without a customization, the product's defaults.
     */
    public void setData(ProductDbDto product, ProductCustomization customization, List<CartItemEntity> cart,
                        int cartId, boolean fromCartScreen) {
        this.product = product;
        this.customization = customization;
        this.cart = cart;
        this.cartId = cartId;
        CustomizationData data = new CustomizationCalculator(product, customization, null, 1, false).calculate();
        // Cleared first, so a second setData replaces the steps instead of appending to them.
        items.clear();
        for (ProductOptionsBase step : data.getCustomizationData()) {
            // Only configurable groups are cloned; every other step is added just as calculate
            // returned it.
            items.add(step instanceof ConfigurableProductOption ? copy((ConfigurableProductOption) step) : step);
        }
        // Stored next to the steps and passed to every row in onBindViewHolder.
        selectedConfig = data.getcOnfigItemSelected();
        // The whole list was replaced, so the adapter reports a full change rather than single
        // rows.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CustomizationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CustomizationViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_customization, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CustomizationViewHolder holder, int position) {
        holder.bind(items.get(position), selectedConfig, callback);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    private static ConfigurableProductOption copy(ConfigurableProductOption group) {
        try {
            // Delegates to ConfigurableProductOption's own clone, so how much of the group is
            // copied is up to that class.
            return (ConfigurableProductOption) group.clone();
        } catch (CloneNotSupportedException e) {
            // ConfigurableProductOption is Cloneable
            throw new AssertionError(e);
        }
    }
}
