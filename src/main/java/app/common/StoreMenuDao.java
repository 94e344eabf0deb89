/*
 * Contract for saving one store menu row and deleting rows by langMenuId.
 */
package app.common;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;

/**
 * The stored store menus in t_store_menu, one row per langMenuId.
 */
public interface StoreMenuDao {
    void insert(StoreMenuDbDto storeMenu);

    void delete(String langMenuId);
}
