/*
 * Walks every favourite row and, where productsV1 is null but products is set, copies products
 * across and writes the row back; insert replaces the existing row.
 */
package app.common;

import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.FavoriteProductEntity;

/**
 * Copies each favourite product from the older bytes column into the JSON column added by the
 * migration, off the main thread.
 */
public class FavoriteMigrationTask extends AsyncTask<Void, Void, Void> {

    @Override
    public Void doInBackground(Void... voids) {
        FavoriteProductDao dao = DbHelper.getInstance2().getFavoriteProductDao();
        for (FavoriteProductEntity favorite : dao.getAllFavourites()) {
            // Rows already copied or holding no products are skipped, so a second run writes
            // nothing for them.
            if (favorite.productsV1 == null && favorite.products != null) {
                favorite.productsV1 = favorite.products;
                dao.insert(favorite);
            }
        }
        return null;
    }
}
