/*
 * A network callback that forwards every upsell result, success or failure alike, to one
 * MutableLiveData without looking inside it.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.suggestion.AddOnsCartItem;

/**
 * Hands the cart's upsell answer (the products to suggest, or the failure) to the live data the
 * cart screen watches. The presenter that asked is not kept.
 */
public class UpsellCallback extends NetworkCallback<AddOnsCartItem> {

    public final MutableLiveData<Result<AddOnsCartItem>> liveData;

    public UpsellCallback(InstructionsPresenter presenter, MutableLiveData<Result<AddOnsCartItem>> liveData) {
        this.liveData = liveData;
    }

    @Override
    public void onResponse(Result<AddOnsCartItem> result) {
        // LiveData asserts that setValue runs on the main thread, so onResponse has to be invoked
        // there. Observers then receive the Result exactly as delivered.
        liveData.setValue(result);
    }
}
