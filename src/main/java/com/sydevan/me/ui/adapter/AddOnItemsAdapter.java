/*
 * Lists the add-ons offered with a product, one row each, in the add-on sheet. Each row holder
 * subscribes once to its stepper's quantity stream through CallbackDispatcher2, and bind refreshes
 * the name, price and quantity. getSelectedAddOn reads the selection flag back from the same
 * ProductLinks objects the rows show, so the list is both the data and the selection state.
 */
package com.sydevan.me.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.ProductLinks;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;

import java.util.HashMap;
import java.util.List;

import app.common.AppContainer;
import app.common.AppDialogs;
import app.common.CallbackDispatcher2;
import app.common.CustomizationTextFormatter;

/**
 * The add-ons offered with a product in the add-on sheet, one row each: name, price and an "Add"
 * button that turns into a stepper. A quantity above 0 marks the add-on selected (in the
 * ProductLinks itself) and the sheet's listener hears of it.
 */
public class AddOnItemsAdapter extends RecyclerView.Adapter<AddOnItemsAdapter.AddOnItemViewHolder> {
    /**
     * Shared with the caller, not copied, so selection changes made on these objects are visible
     * there too.
     */
    public final List<ProductLinks> items;
    public final AppDialogs.AddOnSelectionListener selectionListener;

    public AddOnItemsAdapter(List<ProductLinks> items, AppDialogs.AddOnSelectionListener selectionListener) {
        this.items = items;
        this.selectionListener = selectionListener;
    }

    @NonNull
    @Override
    public AddOnItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_on, parent, false);
        // Passes the adapter in so the holder can reach it.
        return new AddOnItemViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull AddOnItemViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The add-ons selected, by their id.
     */
    public HashMap<Integer, ProductLinks> getSelectedAddOn() {
        // For example, items with id 5 selected (1) and id 7 not (0) give {5}; two items with the
        // same id leave only the later one in the map.
        HashMap<Integer, ProductLinks> selected = new HashMap<>();
        for (ProductLinks link : items) {
            if (link.getSelected() == 1) {
                selected.put(link.getId(), link);
            }
        }
        return selected;
    }

    public static final class AddOnItemViewHolder extends RecyclerView.ViewHolder {
        public final AddOnItemsAdapter adapter;
        public final AppCompatTextView tvName;
        public final AppCompatTextView tvPrice;
        public final AddOnsStepperView stepper;

        public AddOnItemViewHolder(View itemView, AddOnItemsAdapter adapter) {
            super(itemView);
            this.adapter = adapter;
            tvName = itemView.findViewById(R.id.tv_add_on_name);
            tvPrice = itemView.findViewById(R.id.tv_add_on_price);
            stepper = itemView.findViewById(R.id.stepper_add_on);
            // Set before subscribing, so the stepper already has its type when quantity updates
            // begin.
            stepper.type = AddOnsStepperView.TYPE_ADD;
            // Subscribed once per holder, not per bind, so a recycled row does not gain a second
            // subscription.
            stepper.quantitySubject.subscribe(new CallbackDispatcher2(this));
        }

        public void bind(ProductLinks link) {
            // Shows the title, falling back to the name when the title is empty.
            tvName.setText(CustomizationTextFormatter.isEmpty(link.getTitle()) ? link.getName() : link.getTitle());
            // Builds the price text from the cached currency and the formatted price.
            tvPrice.setText(itemView.getContext().getString(R.string.txt_product_price,
                    AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(link.getPrice())));
            stepper.setQuantity(link.getSelectionQty());
            // Resets the stepper when the quantity is 0, so a recycled row does not keep the
            // stepper state of the add-on it showed before.
            if (link.getSelectionQty() == 0) {
                stepper.reset();
            }
        }
    }
}
