/*
 * Builds its own children in code: a hidden flag image and an edit text that reuses this view's
 * XML attributes and takes the remaining width. Every user edit clears the current selection and
 * refilters items by a case-insensitive substring of the display name. The blocked flag keeps
 * code-made text writes from doing the same. Matches go to a lazily created
 * AddressAutocompleteView whose click target is an AutoCompleteController pointing back here. A
 * chosen item comes back through AutoCompleteSink into applySelection, which writes the name,
 * closes the list and tells the listener.
 */
package com.sydevan.me.ui.custonviews.autocomplete;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.sydevan.me.data.model.PickupLocation;
import com.sydevan.me.data.model.Store;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.common.AddressAutocompleteView;
import app.common.FilterCallback;

/**
 * Text field with a filtering drop-down, used to pick a city (PickupLocation) or a store (Store)
 * by name. Typing filters the list; a row click or selectById() applies an item. An optional
 * country flag is shown at the start.
 */
public class KFCAutoCompleteView extends LinearLayout {

    /** Told when an item has been applied to the field. */
    public interface OnItemSelectedListener {
        void onItemSelected(KFCAutoCompleteView view, Object item);
    }

    public final AppCompatImageView ivFlag;
    public final AppCompatEditText editText;
    /**
     * The AutoCompleteSink for this view; selectById goes through it, so a pick made in code is
     * applied through applySelection with the field's current text.
     */
    public final FilterCallback callback;
    /** Set while a selection is written into the field, so the text change does not re-filter. */
    public boolean blocked;
    /**
     * Kept in the order given; showMatches lists matches in this order.
     */
    public final List<Object> items = new ArrayList<>();
    /**
     * The item last applied; null once the user edits the text, the items no longer contain it, or
     * the field is cleared.
     */
    public Object selectedItem;
    public OnItemSelectedListener onItemSelectedListener;
    public AddressAutocompleteView dropDown;

    public KFCAutoCompleteView(Context context) {
        this(context, null);
    }

    public KFCAutoCompleteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        ivFlag = new AppCompatImageView(context);
        ivFlag.setVisibility(GONE);
        // 24dp in pixels, e.g. 72 px at density 3.
        int flagSize = (int) (24 * getResources().getDisplayMetrics().density);
        addView(ivFlag, new LayoutParams(flagSize, flagSize));
        // Passing attrs lets XML attributes such as the hint reach the inner field; its id is
        // cleared at once so it does not share this view's id.
        editText = new AppCompatEditText(context, attrs);
        editText.setId(View.NO_ID);
        editText.setSingleLine(true);
        // Zero width with weight 1 makes the field take all space left beside the flag.
        addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        callback = new AutoCompleteSink(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Writes inside applySelection and clearSelection set blocked, so only user typing
                // clears the selection and opens the list.
                if (!blocked) {
                    selectedItem = null;
                    showMatches(s.toString());
                }
            }
        });
        // Tapping the field shows matches for its current text; empty text lists every item.
        editText.setOnClickListener(v -> showMatches(editText.getText().toString()));
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /** Replaces the listed items; a selection no longer among them is cleared. */
    public void setItems(List<?> newItems) {
        items.clear();
        if (newItems != null) {
            items.addAll(newItems);
        }
        // equals decides whether the old selection is still among the new items.
        if (selectedItem != null && !items.contains(selectedItem)) {
            clearSelection();
        }
    }

    /** Applies the item whose id is the given one: a city id for a PickupLocation, an area id for a Store. */
    public void selectById(int id) {
        for (Object item : items) {
            // The first item with that id is applied; if none matches, nothing changes and the
            // listener is not called.
            if (idOf(item) == id) {
                callback.onSelection(item);
                return;
            }
        }
    }

    /** Shows the flag image at the given address at the start of the field. */
    public void setCountryFlag(String flagUrl) {
        // A null or empty address hides the flag instead of loading it.
        if (TextUtils.isEmpty(flagUrl)) {
            ivFlag.setVisibility(GONE);
            return;
        }
        ivFlag.setVisibility(VISIBLE);
        Glide.with(ivFlag).load(flagUrl).into(ivFlag);
    }

    /** Writes the item's name into the field, keeps it as the selection and tells the listener. */
    public void applySelection(Editable text, Object item) {
        // The earlier blocked value is restored rather than set to false, so a call made while
        // already blocked stays blocked afterwards.
        boolean wasBlocked = blocked;
        blocked = true;
        selectedItem = item;
        // Replacing the whole editable fires afterTextChanged, which the blocked flag turns into a
        // no-op.
        text.replace(0, text.length(), nameOf(item));
        blocked = wasBlocked;
        // The list is closed before the listener is told.
        finishSelection();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(this, item);
        }
    }

    /** Closes the drop-down. */
    public void finishSelection() {
        if (dropDown != null) {
            dropDown.dismiss();
        }
    }

    public void clearSelection() {
        selectedItem = null;
        boolean wasBlocked = blocked;
        blocked = true;
        // Without blocked, setting empty text would reset the selection and open the list with
        // every item.
        editText.setText("");
        blocked = wasBlocked;
        finishSelection();
    }

    public final void showMatches(String query) {
        // A detached or disabled field never opens the list, since a drop-down needs a window to
        // anchor to.
        if (!isAttachedToWindow() || !isEnabled()) {
            return;
        }
        // The query is trimmed and lowered with the root locale, and names are lowered the same
        // way; e.g. " AB " matches a name "Cabin".
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<Object> matches = new ArrayList<>();
        for (Object item : items) {
            if (needle.isEmpty() || nameOf(item).toLowerCase(Locale.ROOT).contains(needle)) {
                matches.add(item);
            }
        }
        if (dropDown == null) {
            dropDown = new AddressAutocompleteView(getContext());
            dropDown.clickListener = new AutoCompleteController(this);
            // The adapter is an inner class bound to this drop-down, so it is created through that
            // instance.
            dropDown.adapter = dropDown.new AutocompleteAdapter();
        }
        // The match list is replaced on every call and the adapter told to redraw before the list
        // is shown under this whole view, flag included.
        dropDown.adapter.items = matches;
        dropDown.adapter.notifyDataSetChanged();
        dropDown.show(this, dropDown.adapter);
    }

    /**
     * Items of other types, or with no localized name, get an empty name, so they are listed only
     * when the query is empty.
     */
    public static String nameOf(Object item) {
        String name = null;
        if (item instanceof PickupLocation) {
            name = ((PickupLocation) item).getLocalizedName();
        } else if (item instanceof Store) {
            name = ((Store) item).getLocalizedName();
        }
        return name != null ? name : "";
    }

    /**
     * Cities match by city id and stores by area id; anything else yields -1.
     */
    public static int idOf(Object item) {
        if (item instanceof PickupLocation) {
            return ((PickupLocation) item).getCityId();
        }
        if (item instanceof Store) {
            return ((Store) item).getAreaId();
        }
        return -1;
    }
}
