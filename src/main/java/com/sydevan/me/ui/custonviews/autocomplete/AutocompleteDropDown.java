/*
 * Lazily builds one RecyclerView and one PopupWindow and reuses them across show calls, swapping
 * only the adapter. Each show links the adapter back to this pop-up through its owner field before
 * attaching it, so rows can reach clickListener. The pop-up has a white background and closes on
 * outside touches.
 */
package com.sydevan.me.ui.custonviews.autocomplete;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Pop-up list shown under an anchor view while the user types in an autocomplete field. A row
 * click is handed to clickListener, which applies the item to the field that owns the list.
 *
 * @param <T> type of the listed items
 */
public class AutocompleteDropDown<T> {
    public final Context context;
    public AutoCompleteController clickListener;
    public PopupWindow popup;
    public RecyclerView recyclerView;

    public AutocompleteDropDown(Context context) {
        this.context = context;
    }

    /** Shows the adapter's rows under the anchor, as wide as the anchor; reuses an open pop-up. */
    public void show(View anchor, DropDownAdapter adapter) {
        // Set before the adapter is attached, so rows bound from now on already see their pop-up.
        adapter.owner = this;
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        recyclerView.setAdapter(adapter);
        if (popup == null) {
            // The width is taken from the anchor at creation and again on each new showing, so a
            // resized anchor is followed when the pop-up reopens; while it stays open the width is
            // not updated.
            popup = new PopupWindow(recyclerView, anchor.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            popup.setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
            popup.setOutsideTouchable(true);
        }
        if (!popup.isShowing()) {
            popup.setWidth(anchor.getWidth());
            popup.showAsDropDown(anchor);
        }
    }

    public boolean isShowing() {
        // False before the first show, when no pop-up exists yet.
        return popup != null && popup.isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Adapter of the pop-up rows. owner is the pop-up it is shown in, set by show(), so a row can
     * reach the pop-up's click listener.
     */
    public abstract static class DropDownAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public AutocompleteDropDown<?> owner;
    }
}
