/*
 * Holds a float wrapped in an Event inside live data, so observers take each posted amount once.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.model.Event;

/**
 * An amount to show, each update delivered once; a missing amount arrives as 0.
 */
public class AmountViewModel extends ViewModel {
    public final MutableLiveData<Event<Float>> amountEvent = new MutableLiveData<>();
}
