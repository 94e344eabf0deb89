/*
 * Holds the LocationBaseFragment a binding belongs to and drops that reference on unbind.
 */
package com.sydevan.me.ui.home.location;

import android.view.View;

import butterknife.Unbinder;

/**
 * Binding of LocationBaseFragment, which binds no views itself; subclass bindings extend it.
 * unbind() may be called only once.
 */
public class LocationBaseFragment_ViewBinding implements Unbinder {
    public LocationBaseFragment target;

    public LocationBaseFragment_ViewBinding(LocationBaseFragment target, View source) {
        this.target = target;
    }

    @Override
    public void unbind() {
        // A null target marks a cleared binding, so a second unbind fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
