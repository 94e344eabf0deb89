/*
 * Backs a paged deals list: each page is appended to items, and a null entry marks the loading
 * row. The view type chosen for each position decides whether a deal card or a loader is inflated
 * and bound. Deal cards are bound with this adapter as their click callback.
 */
package app.common;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.promotions.Deal;
import com.sydevan.me.ui.home.menu.deals_offers.PromotionViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The deals list. A null entry in items is the loading row shown while the next page loads.
 */
public class DealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements PromotionViewHolder.PromotionClickCallback {

    private static final int TYPE_DEAL = 0;
    private static final int TYPE_LOADER = 1;

    public final List<Deal> items = new ArrayList<>();
    public final DealClickListener listener;

    public DealsAdapter(DealClickListener listener) {
        this.listener = listener;
    }

    /**
     * Adds a page of deals after those shown; with moreToCome a loading row follows them.
     */
    public void addDeals(List<Deal> deals, boolean moreToCome) {
        // start is the first new position: with 10 items, a page of 5 and moreToCome, positions 10
        // to 15 are reported as inserted, which is 6 rows.
        int start = items.size();
        items.addAll(deals);
        if (moreToCome) {
            items.add(null);
        }
        notifyItemRangeInserted(start, items.size() - start);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry is the only thing that makes a position the loader type.
        return items.get(position) == null ? TYPE_LOADER : TYPE_DEAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOADER) {
            return new LoaderViewHolder(inflater.inflate(R.layout.item_pagination_loader, parent, false));
        }
        return new PromotionViewHolder(inflater.inflate(R.layout.item_deal, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Loader rows have nothing to bind, so only deal cards are filled.
        if (holder instanceof PromotionViewHolder) {
            ((PromotionViewHolder) holder).bind(items.get(position), this);
        }
    }

    /**
     * The screen the list's deals are applied on.
     */
    public interface DealClickListener {
    }
}
