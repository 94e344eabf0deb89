package com.sydevan.me.ui.home.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import app.common.AppPrefs;
import app.common.AppUtils;
import app.common.CustomizationTextFormatter;
import app.common.ViewClickHandler;

/**
 * The card of the user's last order on the home list: what it held and its total, with a button
 * to order it again.
 */
public class ReOrderViewHolder extends RecyclerView.ViewHolder {

    public final AppCompatTextView tvItems;
    public final AppCompatTextView tvTotal;
    public final AppCompatButton btnReorder;

    public ReOrderViewHolder(View itemView, Listener listener) {
        super(itemView);
        tvItems = itemView.findViewById(R.id.tv_reorder_items);
        tvTotal = itemView.findViewById(R.id.tv_reorder_total);
        btnReorder = itemView.findViewById(R.id.btn_reorder);
        btnReorder.setOnClickListener(new ViewClickHandler(listener));
    }

    public void bind(OrderInfo orderInfo) {
        StringBuilder items = new StringBuilder();
        if (orderInfo.getItems() != null) {
            for (ProductDbDto product : orderInfo.getItems()) {
                if (product == null || product.getName() == null) continue;
                if (items.length() > 0) items.append(", ");
                if (product.getQty() > 1) items.append(product.getQty()).append(" x ");
                items.append(product.getName());
            }
        }
        tvItems.setText(items.toString());
        tvTotal.setText(AppUtils.formatSwapped(itemView.getContext().getString(R.string.txt_product_price),
                AppPrefs.getInstance().getCurrency(),
                CustomizationTextFormatter.formatPrice(orderInfo.getReorderTotalAmount())));
    }

    /**
     * Implemented by the home adapter, through which the reorder button reaches the home screen.
     */
    public interface Listener {
    }
}
