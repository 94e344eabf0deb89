/*
 * Shows saved addresses in a RecyclerView with up to three kinds of rows: the address rows, then
 * an optional "more" row, then an optional add row. The row count and row types come from expanded
 * and the current list size, so expanding only flips the flag and redraws. DiffUtil identifies
 * addresses by id and compares their displayed text and tag. The adapter itself receives the
 * clicks from the address rows and the more row.
 */
package app.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.ui.home.location.viewholders.MoreRecentItemsViewHolder;
import com.sydevan.me.ui.home.location.viewholders.MoreSavedItemsViewHolder;
import com.sydevan.me.ui.home.location.viewholders.RecentAddressViewHolder;

/**
 * List of saved addresses. Long lists show their first COLLAPSED_COUNT rows and a "show more"
 * row until selectionListener asks for all; with an add handler the list ends in an "add new
 * address" row.
 */
public class AddressListAdapter extends ListAdapter<Address, RecyclerView.ViewHolder>
        implements RecentAddressViewHolder.RecentAddressCallback, MoreRecentItemsViewHolder.Listener {

    public interface AddressClickListener {
        void onAddressSelected(Address address);
    }

    public interface AddressSelectionListener {
        void onMoreItemsClick();
    }

    public static final int COLLAPSED_COUNT = 3;
    public static final int TYPE_ADDRESS = 0;
    public static final int TYPE_MORE = 1;
    public static final int TYPE_ADD = 2;

    public final AddressClickListener listener;
    public final AddressSelectionListener selectionListener;
    public final AddAddressClickHandler addAddressHandler;
    public boolean expanded;

    public AddressListAdapter(AddressClickListener listener, AddressSelectionListener selectionListener,
                              AddAddressClickHandler addAddressHandler) {
        super(new DiffUtil.ItemCallback<Address>() {
            @Override
            public boolean areItemsTheSame(@NonNull Address oldItem, @NonNull Address newItem) {
                // An address with a null id never matches any item, so it is always treated as
                // removed and reinserted.
                return oldItem.id != null && oldItem.id.equals(newItem.id);
            }

            @Override
            public boolean areContentsTheSame(@NonNull Address oldItem, @NonNull Address newItem) {
                // Contents match when the holder's text is equal for both addresses and the tags
                // are equal as strings; String.valueOf makes two null tags equal.
                return RecentAddressViewHolder.describe(oldItem).equals(RecentAddressViewHolder.describe(newItem))
                        && String.valueOf(oldItem.tag).equals(String.valueOf(newItem.tag));
            }
        });
        this.listener = listener;
        this.selectionListener = selectionListener;
        this.addAddressHandler = addAddressHandler;
        // With no selection listener, nothing can ask for the full list, so the list starts
        // expanded.
        this.expanded = selectionListener == null;
    }

    /** Shows every row. */
    public void expand() {
        expanded = true;
        // A full redraw is needed because the row count changes without a new list being
        // submitted, and ListAdapter would not notice that change.
        notifyDataSetChanged();
    }

    /** Redraws the rows, as after a language change. */
    public void refresh() {
        notifyDataSetChanged();
    }

    public final int shownAddressCount() {
        int size = getCurrentList().size();
        // For example, 5 addresses show 3 rows when collapsed and 5 when expanded, while 2
        // addresses show 2 either way.
        return expanded ? size : Math.min(size, COLLAPSED_COUNT);
    }

    public final boolean hasMoreRow() {
        return !expanded && getCurrentList().size() > COLLAPSED_COUNT;
    }

    @Override
    public int getItemCount() {
        // For example, 5 addresses, collapsed, with an add handler: 3 + 1 + 1 = 5 rows.
        return shownAddressCount() + (hasMoreRow() ? 1 : 0) + (addAddressHandler != null ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Address rows come first, so an address row's position is also its index in the current
        // list, which lets getItem(position) work when binding.
        if (position < shownAddressCount()) {
            return TYPE_ADDRESS;
        }
        // The more row sits directly after the last shown address, and any position past it is the
        // add row.
        if (position == shownAddressCount() && hasMoreRow()) {
            return TYPE_MORE;
        }
        return TYPE_ADD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_MORE) {
            return new MoreRecentItemsViewHolder(inflater.inflate(R.layout.item_address_more, parent, false), this);
        }
        if (viewType == TYPE_ADD) {
            return new MoreSavedItemsViewHolder(inflater.inflate(R.layout.item_address_add, parent, false), addAddressHandler);
        }
        View view = inflater.inflate(R.layout.item_saved_address, parent, false);
        return new RecentAddressViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Only address rows are bound here; the more and add rows get nothing on bind.
        if (holder instanceof RecentAddressViewHolder) {
            ((RecentAddressViewHolder) holder).bind(getItem(position));
        }
    }
}
