/*
 * Task that, when run, hands the wrapped CacheManager to its static loader; the work runs on
 * whatever thread executes the task.
 */
package app.common;

import com.sydevan.me.data.CacheManager;

/**
 * Background work of the cache: loads the favourite and previously ordered products.
 */
public final class ListObserver implements TaskRunnable {
    public final Object target;

    public ListObserver(CacheManager manager) {
        this.target = manager;
    }

    @Override
    public void run() {
        // The cast cannot fail, since the only constructor stores a CacheManager.
        CacheManager.runLoadFavouriteProducts((CacheManager) target);
    }
}
