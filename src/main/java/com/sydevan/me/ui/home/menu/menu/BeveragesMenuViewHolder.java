/*
 * Extends the plain product row with a size picker built from the first option group. The sizes
 * come from the saved customization when it has options, otherwise from the product itself. bind
 * clears and rebuilds the picker each time, and each option is passed through an AddressRequest
 * mapper and then an AddressRequest subscriber.
 */
package com.sydevan.me.ui.home.menu.menu;

import android.view.View;

import com.google.android.flexbox.FlexboxLayout;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.ConfigurableProductOption;

import java.util.List;

import app.common.AddressRequest;
import io.reactivex.Observable;

/**
 * The row of a configurable product (a drink, say): a product row with a toggle button per size
 * of the product's first option group, the chosen size checked. Choosing a size goes to the list
 * through DispatchingClickListener.
 */
public class BeveragesMenuViewHolder extends MenuViewHolder {

    /**
     * Returned by MenuAdapter.getItemViewType for configurable products; it must differ from
     * MenuViewHolder.VIEW_TYPE so the adapter can tell which holder to create.
     */
    public static final int VIEW_TYPE = 1;

    public final View container;
    public final FlexboxLayout fl;
    /**
     * The option groups shown: the customization's when the product has one, else the product's.
     */
    public List<ConfigurableProductOption> productOptions;

    public BeveragesMenuViewHolder(View itemView) {
        super(itemView);
        container = itemView;
        fl = itemView.findViewById(R.id.fl_sizes);
    }

    @Override
    public void bind(AddressEntry entry, MenuAdapterListener listener) {
        super.bind(entry, listener);
        ProductDbDto product = entry.product;
        // The customization's options win so that a size the user already chose is the one shown
        // checked. Any null link in that chain falls back to the product's own option groups.
        productOptions = entry.customization != null && entry.customization.customizationUiDto != null
                && entry.customization.customizationUiDto.configurableProductOptions != null
                ? entry.customization.customizationUiDto.configurableProductOptions
                : product.getConfigurableProductOptions();
        // Cleared before the checks below because the holder is recycled. Without this, buttons
        // from the previously bound product would remain or pile up.
        fl.removeAllViews();
        // Only the first option group becomes buttons. With no groups, or a first group without
        // options, the picker is hidden and nothing more is built.
        if (productOptions == null || productOptions.isEmpty() || productOptions.get(0).getOptions() == null) {
            fl.setVisibility(View.GONE);
            return;
        }
        fl.setVisibility(View.VISIBLE);
        // With no scheduler given, fromIterable emits on the calling thread, so every option is
        // mapped and handled before bind returns. The mapper is given the product and the
        // subscriber the whole entry.
        Observable.fromIterable(productOptions.get(0).getOptions())
                .map(new AddressRequest(this, product))
                .subscribe(new AddressRequest(this, entry));
    }
}
