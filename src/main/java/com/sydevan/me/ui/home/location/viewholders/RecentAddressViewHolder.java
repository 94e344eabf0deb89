/*
 * Binds one saved address into a row: the tag label, which is hidden when empty, and a
 * comma-joined summary built by describe. Taps go through DispatchingClickListener together with
 * this holder and the owning callback.
 */
package com.sydevan.me.ui.home.location.viewholders;

import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;

import app.common.DispatchingClickListener;

/**
 * Row of a saved address: its tag (Home, Office, ...) and its text. A tap selects the address
 * through the adapter that owns the row.
 */
public class RecentAddressViewHolder extends RecyclerView.ViewHolder {

    /** The adapter that owns the rows (AddressListAdapter); a tap is routed to its listener. */
    public interface RecentAddressCallback {
    }

    public final AppCompatTextView tvTag;
    public final AppCompatTextView tvAddress;

    public RecentAddressViewHolder(View itemView, RecentAddressCallback callback) {
        super(itemView);
        tvTag = itemView.findViewById(R.id.tv_address_tag);
        tvAddress = itemView.findViewById(R.id.tv_address_text);
        itemView.setOnClickListener(new DispatchingClickListener(this, callback));
    }

    public void bind(Address address) {
        // A null tag is shown as empty text and the label is set to GONE, so an untagged row takes
        // no space for it.
        tvTag.setText(address.tag != null ? address.tag : "");
        tvTag.setVisibility(TextUtils.isEmpty(address.tag) ? View.GONE : View.VISIBLE);
        tvAddress.setText(describe(address));
    }

    /** One line for an address: building or villa, flat, street and the map address. */
    public static String describe(Address address) {
        // Parts are added in the order flat, building, villa, street, description, and empty ones
        // are skipped. For example, flatNum "12", no building or villa, streetName " Main St " and
        // an empty description give "12, Main St".
        StringBuilder text = new StringBuilder();
        append(text, address.flatNum);
        append(text, address.buildingName);
        append(text, address.villaName);
        append(text, address.streetName);
        append(text, address.description);
        return text.toString();
    }

    private static void append(StringBuilder text, String part) {
        if (!TextUtils.isEmpty(part)) {
            // The separator goes only between parts, never before the first one.
            if (text.length() > 0) {
                text.append(", ");
            }
            text.append(part.trim());
        }
    }
}
