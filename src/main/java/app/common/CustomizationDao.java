/*
 * Data-access contract for product customizations: callers add them, remove one by its id, or read
 * them all.
 */
package app.common;

import com.sydevan.me.data.db.entity.ProductCustomization;

import java.util.List;

/**
 * Product customizations in t_customization.
 */
public interface CustomizationDao {
    void insert(ProductCustomization customization);

    void deleteById(int id);

    List<ProductCustomization> getAll();
}
