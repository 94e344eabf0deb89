/*
 * Declares reading every favourite, writing one, and removing one by id.
 */
package app.common;

import com.sydevan.me.data.db.entity.FavoriteProductEntity;

import java.util.List;

/**
 * Favourite products in t_fav_products.
 */
public interface FavoriteProductDao {
    List<FavoriteProductEntity> getAllFavourites();

    void insert(FavoriteProductEntity favorite);

    /** Removes the favourite of the product with the id. */
    void delete(int id);
}
