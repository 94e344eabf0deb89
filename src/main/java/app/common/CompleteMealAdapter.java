/*
 * Shows products as cards in a horizontal list inside a cart row, using ListAdapter's diffed
 * current list. An item whose view identifier is 2 gets the pagination loader layout, and every
 * other item gets a product card. A card reports taps back to this adapter, which passes the
 * tapped product to the row's listener. Both onBindViewHolder overloads go through bindItem. It
 * does a full bind, or only refreshes the item's state when a list payload arrives.
 */
package app.common;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteCartViewHolder;
import com.sydevan.me.ui.home.menu.cart.viewholders.CompleteMealCartViewHolder;

import java.util.List;

public class CompleteMealAdapter extends androidx.recyclerview.widget.ListAdapter<ProductDbDto, RecyclerView.ViewHolder>
        implements CompleteCartViewHolder.ItemListener {
    public CartItemListener listener;

    /**
     * The listener parameter is typed as CompleteMealCartViewHolder, so that class must implement
     * CartItemListener for this assignment to compile.
     */
    public CompleteMealAdapter(ProductDiffCallback candidateDiffCallback, CompleteMealCartViewHolder listener) {
        super(candidateDiffCallback);
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return getCurrentList().size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only identifier 2 maps to view type 2. Every other identifier, such as 0 or 1, maps to
        // card type 0.
        if (getCurrentList().get(position).getViewIdentifier() != 2) {
            return 0;
        }
        return 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem(holder, position, null);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                               int viewType) {
        // Type 0 builds a card. Any other type, including 2, falls into the default branch and
        // builds a loader view.
        switch (viewType) {
            default: {
                View itemView =
                        LayoutInflaterUtil.inflate2(parent, R.layout.item_pagination_loader,
                                parent, false);
                return new LoaderViewHolder(itemView);
            }

            case 0: {
                View itemView =
                        LayoutInflaterUtil.inflate2(parent, R.layout.item_complete_meal_item,
                                parent, false);
                return new CompleteCartViewHolder(itemView, this);
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position,
                                 List<Object> payloads) {
        bindItem(holder, position, payloads);
    }

    public final void bindItem(RecyclerView.ViewHolder holder, int position,
                          List<Object> payloads) {
        if (holder instanceof CompleteCartViewHolder) {
            // Each card is 35% of the screen width, so on a 1080-pixel screen it is 378 pixels
            // wide. The int cast drops any fraction.
            holder.itemView.getLayoutParams().width = (int)(AppUtils.getScreenWidth() * 0.35);
            CompleteCartViewHolder completeCartViewHolder = (CompleteCartViewHolder) holder;
            ProductDbDto productDbDto = getCurrentList().get(position);

            // A list payload only refreshes the item state, and only for change type 1
            if (payloads != null && payloads.size() > 0 && payloads.get(0) != null && payloads.get(0) instanceof List) {
                if (((List) payloads.get(0)).contains(1)) {
                    completeCartViewHolder.updateState(productDbDto);
                }
                // Returning here skips the name and price binding, so a partial update leaves
                // those views as they were.
                return;
            }

            completeCartViewHolder.tvName.setText(productDbDto.getName());
            // Fills the product price template with the cached currency and the formatted final
            // price.
            completeCartViewHolder.tvPrice.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price),
                    AppContainer.getInstance().cache.getCurrency(), CustomizationTextFormatter.formatPrice(productDbDto.getFinalPrice())));
            completeCartViewHolder.updateState(productDbDto);
        }
    }

    /**
     * A tap that arrives with NO_POSITION, for example from a card no longer bound to a position,
     * is dropped.
     */
    @Override
    public void onItemClicked(int position) {
        // the tapped card's product goes, through the row, to the cart
        if (position != RecyclerView.NO_POSITION) {
            listener.onAddToCart(getCurrentList().get(position));
        }
    }




    /**
     * The row of the cards, which hands a tapped card's product on to the cart.
     */
    public interface CartItemListener {
        void onAddToCart(ProductDbDto product);
    }
}
