/*
 * Array adapter for an order's items. Each row is inflated from one layout, or a recycled row is
 * reused, and then filled with the Item's quantity and name strings.
 */
package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.sydevan.me.R;

import java.util.List;

/**
 * The items of an order in a list, one row per item: its quantity and its name.
 */
public class OrderItemsAdapter extends ArrayAdapter<OrderItemsAdapter.Item> {

    public OrderItemsAdapter(Context context, List<Item> items) {
        super(context, R.layout.item_order_item_row, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when the list offers one, which avoids a new inflate on every
        // scroll. Inflating with attach set to false leaves it to the list to add the row.
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.item_order_item_row, parent, false);
        // Rows are found by position in the list given to the constructor.
        Item item = getItem(position);
        ((TextView) view.findViewById(R.id.tv_item_quantity)).setText(item.quantity);
        ((TextView) view.findViewById(R.id.tv_item_name)).setText(item.name);
        return view;
    }

    /**
     * One item of the order: its quantity and name as shown.
     */
    public static class Item {
        public final String quantity;
        public final String name;

        /**
         * Both values are already formatted strings, and the adapter shows them as given.
         */
        public Item(String quantity, String name) {
            this.quantity = quantity;
            this.name = name;
        }
    }
}
