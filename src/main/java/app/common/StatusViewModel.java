/*
 * Being a ViewModel, it keeps the latest status event in statusEvent across configuration changes,
 * so a resubscribing observer receives it again.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.model.Event;

/**
 * Carries status updates to the screen that shows them, each delivered once.
 */
public class StatusViewModel extends ViewModel {
    public final MutableLiveData<Event<Object>> statusEvent = new MutableLiveData<>();
}
