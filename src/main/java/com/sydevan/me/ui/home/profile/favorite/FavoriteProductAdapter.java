/*
 * Shows each favourite entry's product as a row with its picture, name and price, and reports a
 * row tap to the ProductClickListener given at construction. ListAdapter compares each submitted
 * list with DIFF on a background thread, so rows are matched by product id and bound again only
 * when the compared fields change. Binding reads the currency and the image base URL from AppPrefs
 * at bind time, so a row keeps the values read when it was last bound.
 */
package com.sydevan.me.ui.home.profile.favorite;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.Locale;

import app.common.AppPrefs;

/**
 * The favourite products: picture, name and price; a tap opens the product.
 */
public class FavoriteProductAdapter extends ListAdapter<AddressEntry, FavoriteProductAdapter.ViewHolder> {

    /** Told the product tapped. */
    public interface ProductClickListener {
        void onProductClicked(ProductDbDto product);
    }

    /**
     * Two rows are the same item when their products share an id. Their contents count as
     * unchanged while the final price and the name both match. String.valueOf turns a null name
     * into the text "null", so two null names compare equal instead of throwing.
     */
    private static final DiffUtil.ItemCallback<AddressEntry> DIFF = new DiffUtil.ItemCallback<AddressEntry>() {
        @Override
        public boolean areItemsTheSame(@NonNull AddressEntry oldItem, @NonNull AddressEntry newItem) {
            return oldItem.product.getId() == newItem.product.getId();
        }

        @Override
        public boolean areContentsTheSame(@NonNull AddressEntry oldItem, @NonNull AddressEntry newItem) {
            return oldItem.product.getFinalPrice() == newItem.product.getFinalPrice()
                    && String.valueOf(oldItem.product.getName()).equals(String.valueOf(newItem.product.getName()));
        }
    };

    private final ProductClickListener listener;

    public FavoriteProductAdapter(ProductClickListener listener) {
        super(DIFF);
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_favorite_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductDbDto product = getItem(position).product;
        holder.tvName.setText(product.getName());
        // Locale.ENGLISH keeps a dot as the decimal separator on every device. The special price
        // is shown only when it is above zero and below the final price. A special price of 4.5
        // with a final price of 6.0 prints 4.50 after the currency. A special price of 0 or 7.0
        // prints the final 6.00.
        holder.tvPrice.setText(String.format(Locale.ENGLISH, "%s %.2f", AppPrefs.getInstance().getCurrency(),
                product.getSpecialPrice() > 0f && product.getSpecialPrice() < product.getFinalPrice() ? product.getSpecialPrice() : product.getFinalPrice()));
        // The image path is the small image name appended to the base URL, and the placeholder
        // shows while it loads.
        Glide.with(holder.ivProduct).load(AppPrefs.getInstance().getImageBaseUrl() + product.getImageSmall())
                .placeholder(R.drawable.placeholder_bg).into(holder.ivProduct);
        // The lambda captures this bind's product, so a recycled row reports the product it was
        // bound to last.
        holder.itemView.setOnClickListener(v -> listener.onProductClicked(product));
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final AppCompatImageView ivProduct;
        final AppCompatTextView tvName;
        final AppCompatTextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            ivProduct = itemView.findViewById(R.id.iv_product);
            tvName = itemView.findViewById(R.id.tv_product_name);
            tvPrice = itemView.findViewById(R.id.tv_product_price);
        }
    }
}
