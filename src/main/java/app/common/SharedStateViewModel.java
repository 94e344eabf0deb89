/*
 * One live data of Object-typed events, so any kind of state can be passed and each receiver
 * checks the type itself.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.model.Event;

/**
 * State the fragments of one activity pass to each other, each update delivered once.
 */
public class SharedStateViewModel extends ViewModel {
    public final MutableLiveData<Event<Object>> state = new MutableLiveData<>();
}
