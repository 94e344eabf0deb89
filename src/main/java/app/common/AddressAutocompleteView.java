/*
 * Drop-down autocomplete view whose RecyclerView adapter lists PickupLocation and Store items by
 * their localized names. getItemCount and onBindViewHolder apply the same emptiness test, so a
 * null or empty list yields one placeholder row that shows the no-data string and has its click
 * listener cleared. Each real row gets a DispatchingClickListener built from the adapter and the
 * bound item.
 */
package app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.custonviews.autocomplete.AutocompleteDropDown;

import java.util.List;

public class AddressAutocompleteView extends AutocompleteDropDown<Object> {
    public AutocompleteAdapter adapter;
    public int position = 0;

    public AddressAutocompleteView(Context context) {
        super(context);
    }

    public class AutocompleteAdapter extends DropDownAdapter {
        /**
         * Typed as a list of Object, so any entry type is accepted, but only PickupLocation and
         * Store entries get a label set.
         */
        public List<Object> items;

        public class ItemViewHolder extends RecyclerView.ViewHolder {
            public View itemView;
            public TextView label;

            public ItemViewHolder(View view) {
                super(view);
                this.itemView = view;
                this.label = (TextView) view.findViewById(R.id.name);
            }
        }

        @Override
        public int getItemCount() {
            List<Object> list = this.items;
            // A single "no data" row is shown when there are no items.
            return (list == null || list.isEmpty()) ? 1 : list.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
            // This repeats the getItemCount test, so the placeholder position 0 is never looked up
            // in items; for example, a null list gives one row that lands here.
            if ((this.items == null || this.items.isEmpty() ? 1 : 0) != 0) {
                ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
                itemViewHolder.label.setText(AddressAutocompleteView.this.context.getString(R.string.no_data_found));
                // View holders are recycled, so a holder that earlier showed a real item would
                // otherwise keep that item's click listener.
                itemViewHolder.itemView.setOnClickListener((View.OnClickListener) null);
                return;
            }
            Object obj = this.items.get(i);
            String str = "";
            if (obj instanceof PickupLocation) {
                ((ItemViewHolder) viewHolder).label.setText(((PickupLocation) obj) != null ? ((PickupLocation) obj).getLocalizedName() : str);
            } else if (obj instanceof Store) {
                ((ItemViewHolder) viewHolder).label.setText(((Store) obj) != null ? ((Store) obj).getLocalizedName() : str);
            }
            ((ItemViewHolder) viewHolder).itemView.setOnClickListener(new DispatchingClickListener(this, obj));
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // attachToRoot is false because the RecyclerView attaches the row itself; passing the
            // parent still lets the row's layout params be resolved.
            return new ItemViewHolder(LayoutInflater.from(AddressAutocompleteView.this.context).inflate(R.layout.row_inflate_autocomplete_drop_down, viewGroup, false));
        }
    }
}
