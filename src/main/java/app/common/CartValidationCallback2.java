/*
 * Callback for a cart validation call: a successful result carrying data has its updated-at value
 * saved to the repository prefs, and the result is then set on the LiveData.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

public class CartValidationCallback2 extends NetworkCallback<CartValidationResModel> {
    public final CartRepoHolder manager;
    public final MutableLiveData listener;

    public CartValidationCallback2(CartRepoHolder manager2, MutableLiveData eventListener) {
        this.manager = manager2;
        this.listener = eventListener;
    }

    @Override
    public void onResponse(Result<CartValidationResModel> result) {
        if (result.isSuccessful() && result.getData() != null) {
            manager.repository.prefs.setCartUpdatedAt(result.getData().getUpdatedAt());
        }

        // This also runs for failed results, so observers see errors as well as successes.
        listener.setValue(result);
    }
}
