/*
 * Shows one order as a selectable row in a feedback selection list and reports the chosen adapter
 * position to a SelectionListener. The caller decides which row is checked and passes it to bind.
 * The static getItemsText also builds the one-line item summary that the order-history rows use.
 */
package com.sydevan.me.ui.home.profile.orders.viewholders;

import android.view.View;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;

import java.util.List;
import java.util.Locale;

import app.common.ClickHandler2;
import app.common.OrderTexts;

/**
 * A row of the list the user picks the order to give feedback on: the order's number, date and
 * items, and a radio button; a tap anywhere on the row picks it.
 */
public class OrderSelectionItemViewHolder extends RecyclerView.ViewHolder {

    /**
     * Told which row was picked.
     */
    public interface SelectionListener {
        void onOrderPicked(int position);
    }

    public final AppCompatRadioButton rbSelection;
    public final AppCompatTextView tvOrderId;
    public final AppCompatTextView tvOrderDate;
    public final AppCompatTextView tvOrderItemDesc;

    public OrderSelectionItemViewHolder(View itemView, SelectionListener listener) {
        super(itemView);
        rbSelection = itemView.findViewById(R.id.rb_selection);
        tvOrderId = itemView.findViewById(R.id.tv_order_id);
        tvOrderDate = itemView.findViewById(R.id.tv_order_date);
        tvOrderItemDesc = itemView.findViewById(R.id.tv_order_item_desc);
        itemView.setOnClickListener(new ClickHandler2(this));
        rbSelection.setOnClickListener(v -> {
            // getAdapterPosition is NO_POSITION while the holder is being removed or laid out
            // again; such taps are dropped instead of being reported as -1.
            if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onOrderPicked(getAdapterPosition());
            }
        });
    }

    public void bind(OrderInfo order, boolean selected) {
        tvOrderId.setText(OrderTexts.orderNumber(itemView.getContext(), order));
        tvOrderDate.setText(OrderTexts.placedAt(order));
        tvOrderItemDesc.setText(getItemsText(order.getItems()));
        // The button only mirrors the selected flag; nothing here unchecks the other rows.
        rbSelection.setChecked(selected);
    }

    /**
     * The items as one line, e.g. "2 Burger, 1 Fries".
     */
    public static String getItemsText(List<ProductDbDto> items) {
        StringBuilder text = new StringBuilder();
        if (items != null) {
            for (ProductDbDto item : items) {
                // A separator goes before every item but the first: two items of 2 Burger and 1
                // Fries give "2 Burger, 1 Fries", one item has no comma, and null or empty items
                // give an empty string.
                if (text.length() > 0) {
                    text.append(", ");
                }
                // Locale.ENGLISH keeps the quantity in ASCII digits whatever the device language.
                text.append(String.format(Locale.ENGLISH, "%d %s", item.getQty(), item.getName()));
            }
        }
        return text.toString();
    }
}
