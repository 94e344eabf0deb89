/*
 * On a finger lift, clears the layout's g field when h() is true, calls the layout's static f with
 * the dropdown view, then performs a click on the touched view.
 */
package app.common;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownTouchListener implements View.OnTouchListener {
    public final com.google.android.material.textfield.b inputLayout;
    public final AutoCompleteTextView dropdownView;

    public DropdownTouchListener(com.google.android.material.textfield.b layout, AutoCompleteTextView view) {
        this.inputLayout = layout;
        this.dropdownView = view;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            if (this.inputLayout.h()) {
                this.inputLayout.g = false;
            }
            com.google.android.material.textfield.b.f(this.inputLayout, this.dropdownView);
            view.performClick();
        }
        // Returning false leaves the event unconsumed, so the view still handles the touch itself.
        return false;
    }
}
