/*
 * The data access contract for cart lines. It offers single and batch writes, deletion by item, by
 * cart id or of everything, a synchronous list read, and a LiveData price difference that
 * observers follow as it changes.
 */
package app.common;

import androidx.lifecycle.LiveData;

import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.List;

/**
 * Cart lines in t_cart.
 */
public interface WorkoutDbAccess {
    void insertCartItem(CartItemEntity item);

    void deleteCartItem(CartItemEntity item);

    void deleteByCartId(int cartId);

    void deleteAll();

    List<CartItemEntity> getAllCartItems();

    LiveData<Float> getPriceDifferenceLive();

    void insertCartItems(List<CartItemEntity> items);

    void updateCartItem(CartItemEntity item);

    ProductDbDto getLatestProduct();
}
