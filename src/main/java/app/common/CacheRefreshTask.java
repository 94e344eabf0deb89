/*
 * Adapter against one CacheManager: accept passes the received object, cast to a List, to
 * runCategoriesUpdated, and run calls runFetchLastProduct.
 */
package app.common;

import com.sydevan.me.data.CacheManager;

import java.util.List;

public final class CacheRefreshTask implements ValueConsumer, TaskRunnable {
    public final CacheManager mValue;
    public CacheRefreshTask(CacheManager value, int i) {
        mValue = value;
     }

    @Override
    public void accept(Object obj) {
        CacheManager.runCategoriesUpdated(mValue, (List) obj);
    }

    @Override
    public void run() {
        CacheManager.runFetchLastProduct(mValue);
    }
}
