/*
 * Declares the queries that record, count, age and evict stored menus, keyed by a String menu id
 * carrying a long time stamp.
 */
package app.common;

import com.sydevan.me.data.db.entity.MenuIdsDto;

/**
 * Which menus are stored (t_menu_ids), and when each was last stored.
 */
public interface MenuIdsDao {
    boolean getExistsByMenuId(String menuId);

    void updateTimeStamp(String menuId, long timeStamp);

    int getTotalCount();

    /**
     * The menu stored longest ago.
     */
    MenuIdsDto getLastAndDelete();

    void deleteById(String menuId);

    void insertAttributions(MenuIdsDto menuIds);
}
