/*
 * Writes a list of menu categories, and deletes them by their langMenuId.
 */
package app.common;

import com.sydevan.me.data.db.entity.CategoryDbDto;

import java.util.List;

/**
 * Categories of the stored menus in t_category_menu.
 */
public interface CategoryMenuDao {
    void insert(List<CategoryDbDto> categories);

    void delete(String langMenuId);
}
