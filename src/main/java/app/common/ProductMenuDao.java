/*
 * Declares the reads and writes of menu products: a bulk insert, a delete by langMenuId, and
 * lookups by id with a menu or category key. One lookup returns the product with its relations as
 * an AddressEntry.
 */
package app.common;

import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

/**
 * Products of the stored menus in t_product_menu.
 */
public interface ProductMenuDao {
    void insert(List<ProductDbDto> products);

    void delete(String langMenuId);

    List<ProductDbDto> findAllByLangMenuIdProductId(String langMenuIdProductId);

    ProductDbDto findByIdAndLangMenuId(int id, String langMenuId);

    ProductDbDto findByIdAndCatIdProductId(int id, String langMenuIdCatIdProductId);

    AddressEntry findProductWithRelations(int id, String langMenuId);
}
