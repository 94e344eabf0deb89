/*
 * Runs nothing in the background. Its only work is onPostExecute, which reloads the store menu
 * into the app's cache on the main thread once the task finishes.
 */
package app.common;

import android.os.AsyncTask;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;

/**
 * After a cart sync: reloads the current menu from the database into the cache, on the main
 * thread, so the screens show the synced menu and cart.
 */
public class CartSyncStarter extends AsyncTask<StoreMenuDbDto, Void, Void> {

    @Override
    public Void doInBackground(StoreMenuDbDto... storeMenus) {
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        AppContainer.getInstance().cache.initStoreMenu();
    }
}
