/*
 * Implements an RxJava Action whose run reads every cart line from the database and posts the
 * whole list to the given live data.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.db.entity.CartItemEntity;

import java.util.List;

import io.reactivex.functions.Action;

/**
 * Reads the cart's lines from the database, off the main thread, and posts them to the live data
 * the home screen follows.
 */
public final class CartLoadAction implements Action {
    public final CartRepoHolder repository;
    public final MutableLiveData<List<CartItemEntity>> result;

    public CartLoadAction(CartRepoHolder repository, MutableLiveData<List<CartItemEntity>> result) {
        this.repository = repository;
        this.result = result;
    }

    @Override
    public void run() {
        // postValue is used because run happens on whatever thread the action is scheduled on. The
        // list is posted even when it is empty.
        result.postValue(repository.repository.database.getCartDao().getAllCartItems());
    }
}
