/*
 * Callback for the geocoder's answers to a search. The results of a successful answer are filtered
 * on the IO scheduler with MapAddressResolver.namesStreet into a list. A TaskCallback, given this
 * resolver, an empty list, the response and result, turns that list into the value result
 * receives. A failed call goes to ErrorConsumer and posts nothing.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.geocoder.GeoCoderAddress;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.Call;

/**
 * Answer of the geocoder for a place the user searched for: the results that name a street are
 * picked out in the background (the first result when none does and there is one), and their
 * address and country are posted on result as a {@link GeocodeResult} (TaskCallback kind 2).
 */
public final class AddressSearchResolver implements ApiCallback<GeoCoderAddress> {
    /**
     * Finds the country of the results.
     */
    public final CartController converter;
    public final MutableLiveData<GeocodeResult> result;

    public AddressSearchResolver(CartController converter, MutableLiveData<GeocodeResult> result) {
        this.converter = converter;
        this.result = result;
    }

    @Override
    public void onResponse(Call<GeoCoderAddress> call, ApiResponse<GeoCoderAddress> response) {
        // An unsuccessful answer, a missing body or missing results leaves result untouched, so
        // observers keep their last value.
        if (!response.isSuccessful() || response.body == null || response.body.getResults() == null) {
            return;
        }
        Observable.fromIterable(response.body.getResults())
                .filter(MapAddressResolver::namesStreet)
                .toList()
                .subscribeOn(IoScheduler.IO)
                .subscribe(new TaskCallback(this, new ArrayList<>(), response, result), ErrorConsumer.INSTANCE);
    }

    @Override
    public void onFailure(Call<GeoCoderAddress> call, Throwable t) {
        ErrorConsumer.INSTANCE.accept(t);
    }
}
