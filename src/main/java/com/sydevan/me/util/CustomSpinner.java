/*
 * Wraps the listener given to setOnItemSelectedListener so that selections are forwarded only
 * after performClick has opened the drop-down at least once. setSelection adds a report for
 * re-selecting the current position, which the base spinner does not report. Both paths rest on
 * the opened flag, which performClick sets and nothing here resets.
 */
package com.sydevan.me.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;

import androidx.appcompat.widget.AppCompatSpinner;

/**
 * A drop-down that reports only the choices the user makes: the first item it selects by itself
 * when its items are set is not reported, and choosing the item already selected is.
 */
public class CustomSpinner extends AppCompatSpinner {
    /**
     * The listener as given; the base class holds a wrapper around it.
     */
    private OnItemSelectedListener listener;
    private boolean opened;

    public CustomSpinner(Context context) {
        super(context);
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // From the first opening on, every selection counts, including ones made later in code.
        opened = true;
        return super.performClick();
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
        // A null listener clears the base listener instead of installing a wrapper that would call
        // null.
        super.setOnItemSelectedListener(listener == null ? null : new OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (opened) {
                    CustomSpinner.this.listener.onItemSelected(parent, view, position, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // onNothingSelected is passed on even before the first opening.
                CustomSpinner.this.listener.onNothingSelected(parent);
            }
        });
    }

    @Override
    public void setSelection(int position) {
        // Compared before super.setSelection, since afterwards the selected position is already
        // the new one. Example: with position 2 selected and the spinner opened, setSelection(2)
        // is reported here, while setSelection(3) is reported by the base spinner through the
        // wrapper.
        boolean same = position == getSelectedItemPosition();
        super.setSelection(position);
        // The list does not report a selection that did not change, so it is reported here.
        if (same && opened && listener != null) {
            listener.onItemSelected(this, getSelectedView(), position, getSelectedItemId());
        }
    }
}
