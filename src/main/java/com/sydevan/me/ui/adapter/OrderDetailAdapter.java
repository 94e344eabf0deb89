/*
 * Shows one order as a single list with two row types: every product first, then every billing
 * amount. Positions below productList.size() index productList. The rest are shifted down by that
 * size into orderDetailList. Both row types format prices through the same localized pattern and
 * the cached currency. Product rows read the cached favourites set on every bind. Callers fill
 * both public lists and then notify the adapter.
 */
package com.sydevan.me.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.Amount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.AppContainer;
import app.common.AppUtils;
import app.common.ClickHandler2;
import app.common.CustomizationTextFormatter;
import app.common.LayoutInflaterUtil;
import app.common.ResourceProvider;

/**
 * An order in detail: its products (name, quantity, price, and whether it is a favourite; a tap
 * opens the product in the menu), then its billing lines.
 */
public class OrderDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * getItemViewType returns these and onCreateViewHolder matches on them. The split depends only
     * on position.
     */
    public static final int VIEW_TYPE_PRODUCT = 0;
    public static final int VIEW_TYPE_AMOUNT = 1;

    /**
     * Told which product of the order the user wants to see in the menu.
     */
    public interface ProductListener {
        void onProductClicked(ProductDbDto product);
    }

    /**
     * Filled by the caller. Its size is the offset at which the billing rows start.
     */
    public final List<ProductDbDto> productList = new ArrayList<>();
    /** The billing lines, the grand total last. */
    public final List<Amount> orderDetailList = new ArrayList<>();
    public final ProductListener listener;

    public OrderDetailAdapter(ProductListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // Total rows are products plus billing lines. With both lists empty the list shows
        // nothing.
        return productList.size() + orderDetailList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: 3 products and 2 amounts make positions 0–2 products and positions 3–4 amounts.
        return position < productList.size() ? VIEW_TYPE_PRODUCT : VIEW_TYPE_AMOUNT;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_PRODUCT) {
            return new OrderedItemViewHolder(LayoutInflaterUtil.inflate2(parent, R.layout.item_order_detail_product, parent, false));
        }
        return new AmountViewHolder(LayoutInflaterUtil.inflate2(parent, R.layout.layout_single_item_cart_billing, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Both values are read on every bind, so a currency or text change shows up as rows are
        // rebound.
        String currency = AppContainer.getInstance().cache.getCurrency();
        String pricePattern = ResourceProvider.getInstance().getString(R.string.txt_product_price);
        if (holder instanceof OrderedItemViewHolder) {
            OrderedItemViewHolder itemHolder = (OrderedItemViewHolder) holder;
            ProductDbDto product = productList.get(position);
            // Kept on the holder so its click handlers act on the product currently bound, not the
            // one the holder was created with.
            itemHolder.product = product;
            itemHolder.tvItemName.setText(product.getName());
            itemHolder.tvItemQuantity.setText(String.valueOf(product.getQty()));
            // The price text is the txt_product_price pattern filled through
            // AppUtils.formatSwapped with the currency and the formatted selling price.
            itemHolder.tvItemPrice.setText(AppUtils.formatSwapped(pricePattern, currency,
                    CustomizationTextFormatter.formatPrice(product.getSellingPrice())));
            // A null favourites set counts as no favourites. Membership is tested by product id.
            boolean favourite = AppContainer.getInstance().cache.getFavouritesProductsSet() != null
                    && AppContainer.getInstance().cache.getFavouritesProductsSet().contains(product.getId());
            // The icon is always shown: full opacity for a favourite, 30% otherwise.
            itemHolder.ivFav.setAlpha(favourite ? 1f : 0.3f);
        } else {
            AmountViewHolder amountHolder = (AmountViewHolder) holder;
            // Example: with 3 products, position 4 reads orderDetailList index 1.
            Amount amount = orderDetailList.get(position - productList.size());
            HashMap<String, String> labels = AppUtils.getCountryConstants() != null
                    ? AppUtils.getCountryConstants().getCartAmountHashmap() : null;
            // The label comes from the country's cart-amount map, keyed by the amount's type. A
            // null map or a missing key shows the raw type string.
            String label = labels != null && labels.get(amount.getType()) != null ? labels.get(amount.getType()) : amount.getType();
            amountHolder.tvItemInfo.setText(label);
            amountHolder.tvItemAmount.setText(AppUtils.formatSwapped(pricePattern, currency,
                    CustomizationTextFormatter.formatPrice(amount.getAmount())));
        }
    }

    /**
     * A product of the order.
     */
    public class OrderedItemViewHolder extends RecyclerView.ViewHolder {
        public ProductDbDto product;
        public final AppCompatTextView tvItemName;
        public final AppCompatTextView tvItemQuantity;
        public final AppCompatTextView tvItemPrice;
        public final AppCompatImageView ivFav;

        public OrderedItemViewHolder(View itemView) {
            super(itemView);
            tvItemName = itemView.findViewById(R.id.tv_item_name);
            tvItemQuantity = itemView.findViewById(R.id.tv_item_quantity);
            tvItemPrice = itemView.findViewById(R.id.tv_item_price);
            ivFav = itemView.findViewById(R.id.iv_fav);
            // A tap on the favourite icon reports the bound product. A holder that has never been
            // bound has a null product and ignores the tap.
            ivFav.setOnClickListener(v -> {
                if (product != null) {
                    listener.onProductClicked(product);
                }
            });
            itemView.setOnClickListener(new ClickHandler2(this));
        }
    }

    /**
     * A billing line of the order.
     */
    public static class AmountViewHolder extends RecyclerView.ViewHolder {
        public final AppCompatTextView tvItemInfo;
        public final AppCompatTextView tvItemAmount;

        public AmountViewHolder(View itemView) {
            super(itemView);
            tvItemInfo = itemView.findViewById(R.id.tv_item_info);
            tvItemAmount = itemView.findViewById(R.id.tv_item_amount);
        }
    }
}
