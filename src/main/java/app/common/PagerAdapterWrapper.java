/*
 * Wraps a PagerAdapter and forwards paging calls, state saving and observer registration to it.
 * The constructor registers a DelegateObserver on the wrapped adapter. Any change or invalidation
 * there is then relayed as a change notification through this wrapper's PagerAdapter base class.
 * Calling notifyDataSetChanged on the wrapper goes to the wrapped adapter, and the notification
 * returns to the wrapper through that observer.
 */
package app.common;

import android.database.DataSetObserver;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Simple wrapper for a {@link PagerAdapter}. This class delegates all calls to the wrapped
 * adapter. Subclasses may override methods as needed to modify behavior.
 */
public class PagerAdapterWrapper extends PagerAdapter {
    public final PagerAdapter delegate;

    public PagerAdapterWrapper( PagerAdapter delegate) {
        this.delegate = delegate;
        // Registered in the constructor so that changes made directly on the delegate reach the
        // wrapper's base notifications from the start.
        delegate.registerDataSetObserver(new DelegateObserver(this));
    }

    // Notifies this wrapper's own observers, bypassing the override that forwards to the delegate.
    public static void dispatchDataSetChanged(PagerAdapterWrapper wrapper) {
        wrapper.superNotifyDataSetChanged();
    }

    @Override
    @Deprecated
    public void startUpdate( View container) {
        delegate.startUpdate(container);
    }

    @Override
    public void startUpdate( ViewGroup container) {
        delegate.startUpdate(container);
    }

    @Override
    public int getCount() {
        return delegate.getCount();
    }

    @Override
    public boolean isViewFromObject( View view, Object object) {
        return delegate.isViewFromObject(view, object);
    }

    @Override
    public Object instantiateItem( ViewGroup container, int position) {
        return delegate.instantiateItem(container, position);
    }

    @Override
    public void destroyItem( ViewGroup container, int position, Object object) {
        delegate.destroyItem(container, position, object);
    }

    @Override
    public void notifyDataSetChanged() {
        // Does not notify the base class itself. The delegate's notification comes back through
        // DelegateObserver, which does, so the base notification happens once rather than twice.
        delegate.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver( DataSetObserver observer) {
        // Observers attached through the wrapper are held by the delegate, not by the wrapper's
        // base class.
        delegate.registerDataSetObserver(observer);
    }

    @Override
    public void restoreState( Parcelable state,  ClassLoader loader) {
        delegate.restoreState(state, loader);
    }

    @Override
    public Parcelable saveState() {
        return delegate.saveState();
    }

    @Override
    @Deprecated
    public void finishUpdate( View container) {
        delegate.finishUpdate(container);
    }

    @Override
    public void finishUpdate( ViewGroup container) {
        delegate.finishUpdate(container);
    }

    @Override
    public void unregisterDataSetObserver( DataSetObserver observer) {
        delegate.unregisterDataSetObserver(observer);
    }

    public static class DelegateObserver extends DataSetObserver {
         public final PagerAdapterWrapper wrapper;

        public DelegateObserver( PagerAdapterWrapper wrapper) {
            this.wrapper = wrapper;
        }

        @Override
        public void onChanged() {
            PagerAdapterWrapper wrapper = this.wrapper;
            if (wrapper != null) {
                PagerAdapterWrapper.dispatchDataSetChanged(wrapper);
            }
        }

        @Override
        public void onInvalidated() {
            // An invalidated delegate is reported to the wrapper as a plain change.
            onChanged();
        }
    }

    /**
     * Private bridge that lets the static helper reach the base implementation, which the public
     * override hides.
     */
    private void superNotifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
