/*
 * Mutable holder for a store menu and its categories, both null until set.
 */
package app.common;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;

import java.util.List;

public class StoreMenuHolder {
    public StoreMenuDbDto storeMenu = null;
    public List<CategoryItem> categories = null;
}
