/*
 * Handles the result of saving an address. On success it puts the returned id on the saved
 * address's store, or creates a saved address from the given store and delivery type when none
 * exists. It then stamps the time and writes the record back to prefs. Every result, whether it
 * succeeded or not, is then posted to the live data.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.Store;

import java.util.Objects;

public class SaveAddressCallback extends NetworkCallback<Address>{
    public final AddressRepository owner;
    public final Store store;
    public final int deliveryType;
    public final MutableLiveData callback;

    public SaveAddressCallback(AddressRepository owner, Store store, int deliveryType, MutableLiveData callback){
        this.owner = owner;
        this.store = store;
        this.deliveryType = deliveryType;
        this.callback = callback;
    }
    @Override
    public void onResponse(Result<Address> result) {
        if(result.isSuccessful()){
            SavedAddress savedAddress = owner.repository.prefs.getSavedAddress();
            // An existing saved address keeps its delivery type and only its store id changes. If
            // it has no store, nothing on it changes except the time.
            if(savedAddress != null){
                Store save = savedAddress.getStore();
                if(save != null){
                    save.setId(result.getData().id);
                    savedAddress.setStore(save);
                }
            }
            else{
                savedAddress = new SavedAddress();
                store.setId(result.getData().id);
                savedAddress.setStore(store);
                savedAddress.setDeliveryType(deliveryType);
            }
            // The time is set on both success branches, so the stored record shows when it was
            // last written.
            savedAddress.setTime(System.currentTimeMillis());
            owner.repository.prefs.saveSavedAddress(savedAddress);
        }else{
            // On failure nothing is saved, and this line only checks that prefs is present.
            Objects.requireNonNull(owner.repository.prefs);
        }
        // postValue allows this to run off the main thread, and observers then receive the result
        // on the main thread.
        callback.postValue(result);
    }
}
