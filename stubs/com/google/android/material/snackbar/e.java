package com.google.android.material.snackbar;

/**
 * Stand-in for the R8-named attach-state listener of Material 1.2.1's BaseTransientBottomBar, with
 * the members the copied dismiss task uses: a is its bar, and a.d(event) is the bar's
 * onViewHidden(event), which is package-private and so reached from this package.
 */
public class e {

    public final Bar a;

    public e(BaseTransientBottomBar<?> bar) {
        this.a = new Bar(bar);
    }

    /** The bar this listener belongs to. */
    public static final class Bar {
        private final BaseTransientBottomBar<?> bar;

        Bar(BaseTransientBottomBar<?> bar) {
            this.bar = bar;
        }

        /** Marks the bar hidden for the given BaseCallback.DISMISS_EVENT_* and tells its callbacks. */
        public void d(int event) {
            bar.onViewHidden(event);
        }
    }
}
