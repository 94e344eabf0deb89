/*
 * Passes each address network Result straight to the given LiveData through postValue, so
 * observers receive it on the main thread even when the response arrives on another thread.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;

public class AddressCallback extends NetworkCallback<Address> {
    public final MutableLiveData listener;

    public AddressCallback(ConfigViewModel viewModel, MutableLiveData listener) {
        this.listener = listener;
    }

    @Override
    public void onResponse(Result<Address> result) {
        listener.postValue(result);
    }
}
