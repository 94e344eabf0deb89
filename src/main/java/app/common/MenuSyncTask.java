/*
 * Background task that saves one downloaded store menu into the local database and then starts a
 * CartSyncTask. doInBackground copies the menu's identifiers onto each category and product and
 * keys the menu by a combined language/menu/template/country id. It caps the menu-id table at six
 * entries and appends a favourites category. Finally it replaces the stored categories and
 * products for that key. insertMenuId and replaceStoreMenu are the shared helpers for the id table
 * and the store-menu row.
 */
package app.common;

import android.os.AsyncTask;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.CategoryDbDto;
import com.sydevan.me.data.db.entity.MenuIdsDto;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;

import java.util.ArrayList;

public class MenuSyncTask extends AsyncTask<StoreMenuDbDto, Boolean, Boolean> {

    @Override
    public void onPostExecute(Boolean bool) {
        // Runs after the save finishes, whatever value was returned, and chains the cart sync with
        // no arguments.
        new CartSyncTask().execute(new StoreMenuDbDto[0]);
    }

    @Override
    public Boolean doInBackground(StoreMenuDbDto... storeMenuDbDtoArr) {
        // Only the first argument is used, so calling execute with no menus throws
        // ArrayIndexOutOfBoundsException.
        StoreMenuDbDto storeMenuDbDto = storeMenuDbDtoArr[0];
        // Builds the cache key, e.g. language En, menu 12, template 3, country XY gives
        // "En#12#3#XY". It must be set before the categories copy it.
        storeMenuDbDto.setLangMenuId(storeMenuDbDto.getLanguage() + "#" + storeMenuDbDto.getMenuId() + "#" + storeMenuDbDto.getMenuTempId() + "#" + storeMenuDbDto.getCountry());
        // The version is saved before any database work, so it is updated even if a later step
        // throws.
        AppPrefs.getInstance().preferences.edit().putString("MENU_VERSION", storeMenuDbDto.getVersion()).apply();
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        // A menu with null categories still has its menu row and id stored, and its old categories
        // and products are deleted.
        if (storeMenuDbDto.getCategories() != null) {
            for (int i = 0; i < storeMenuDbDto.getCategories().size(); i++) {
                CategoryDbDto categoryDbDto = storeMenuDbDto.getCategories().get(i);
                categoryDbDto.setMenuId(storeMenuDbDto.getMenuId());
                categoryDbDto.setLanguage(storeMenuDbDto.getLanguage());
                categoryDbDto.setCountry(storeMenuDbDto.getCountry());
                categoryDbDto.setMenuTempId(storeMenuDbDto.getMenuTempId());
                categoryDbDto.setLangMenuId(storeMenuDbDto.getLangMenuId());
                categoryDbDto.setParentMenuId(storeMenuDbDto.getMenuId());
                categoryDbDto.setPosition(storeMenuDbDto.getCategories().get(i).getPosition());
                arrayList.add(categoryDbDto);
                // Each category must have a non-null product list, or this loop throws
                // NullPointerException.
                for (int i2 = 0; i2 < categoryDbDto.getProducts().size(); i2++) {
                    ProductDbDto productDbDto = categoryDbDto.getProducts().get(i2);
                    productDbDto.setCatId(categoryDbDto.getCatId());
                    productDbDto.setMenuId(storeMenuDbDto.getMenuId());
                    productDbDto.setMenuTempId(storeMenuDbDto.getMenuTempId());
                    productDbDto.setLanguage(storeMenuDbDto.getLanguage());
                    productDbDto.setCountry(storeMenuDbDto.getCountry());
                    productDbDto.setAllRelationId();
                    arrayList2.add(productDbDto);
                }
            }
        }
        // Known key: refresh its timestamp and replace the menu row in place.
        if (DbHelper.getInstance2().getMenuIdsDao().getExistsByMenuId(storeMenuDbDto.getLangMenuId())) {
            DbHelper.getInstance2().getMenuIdsDao().updateTimeStamp(storeMenuDbDto.getLangMenuId(), System.currentTimeMillis());
            replaceStoreMenu(storeMenuDbDto, storeMenuDbDto.getLangMenuId());
        } else if (DbHelper.getInstance2().getMenuIdsDao().getTotalCount() < 6) {
            insertMenuId(storeMenuDbDto.getLangMenuId());
            replaceStoreMenu(storeMenuDbDto, storeMenuDbDto.getLangMenuId());
        } else {
            // at most six menus are cached: the stored entry's slot is reused for this menu
            MenuIdsDto lastAndDelete = DbHelper.getInstance2().getMenuIdsDao().getLastAndDelete();
            // The new menu is written after deleting the row stored under the evicted id, not
            // under its own key.
            replaceStoreMenu(storeMenuDbDto, lastAndDelete.getMenuId());
            DbHelper.getInstance2().getMenuIdsDao().deleteById(lastAndDelete.getMenuId());
            insertMenuId(storeMenuDbDto.getLangMenuId());
        }
        // The favourites category is added only when the menu has at least one category, so an
        // empty menu stays empty.
        if (arrayList.size() > 0) {
            CategoryDbDto categoryDbDto2 = new CategoryDbDto();
            if (storeMenuDbDto.getLanguage().equals("En")) {
                categoryDbDto2.setName("Favorite Orders");
            } else {
                categoryDbDto2.setName("\u0627\u0644\u0637\u0644\u0628\u0627\u062a \u0627\u0644\u0645\u0641\u0636\u0644\u0629");
            }
            // No products are attached to this category, and the favourites category uses category
            // id 5000 in every language.
            categoryDbDto2.setDisplayOrder(5000);
            categoryDbDto2.setCatId(5000);
            categoryDbDto2.setCountry(storeMenuDbDto.getCountry());
            categoryDbDto2.setMenuTempId(storeMenuDbDto.getMenuTempId());
            categoryDbDto2.setCode("0");
            categoryDbDto2.setPosition(0);
            categoryDbDto2.setMenuId(storeMenuDbDto.getMenuId());
            categoryDbDto2.setLanguage(storeMenuDbDto.getLanguage());
            categoryDbDto2.setLangMenuId(storeMenuDbDto.getLangMenuId());
            categoryDbDto2.setParentMenuId(storeMenuDbDto.getMenuId());
            arrayList.add(categoryDbDto2);
        }
        // Everything under this key is deleted before the new lists are inserted, so categories
        // and products missing from the new menu are removed.
        DbHelper.getInstance2().getCategoryMenuDao().delete(storeMenuDbDto.getLangMenuId());
        DbHelper.getInstance2().getCategoryMenuDao().insert(arrayList);
        DbHelper.getInstance2().getProductMenuDao().delete(storeMenuDbDto.getLangMenuId());
        DbHelper.getInstance2().getProductMenuDao().insert(arrayList2);
        return Boolean.TRUE;
    }

    /**
     * Stamps the new id with the current time, the same clock updateTimeStamp uses for ids that
     * are already known.
     */
    public final void insertMenuId(String str) {
        MenuIdsDto menuIdsDto = new MenuIdsDto();
        menuIdsDto.setMenuId(str);
        menuIdsDto.setTimeStamp(System.currentTimeMillis());
        DbHelper.getInstance2().getMenuIdsDao().insertAttributions(menuIdsDto);
    }

    /**
     * Deletes, then inserts under str. On eviction, str is the old id, while the inserted row
     * carries the new menu's own ids.
     */
    public final void replaceStoreMenu(StoreMenuDbDto storeMenuDbDto, String str) {
        DbHelper.getInstance2().getStoreMenuDao().delete(str);
        DbHelper.getInstance2().getStoreMenuDao().insert(storeMenuDbDto);
    }
}
