/*
 * Publishes one Event per load through itemsEvent; the element type is a wildcard, so observers
 * cast the items themselves.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Event;

import java.util.List;

/**
 * A list loaded from the backend: the items of a successful load, or the failure of a failed one.
 */
public class ItemListViewModel extends AnalyticsTracker {
    public final MutableLiveData<Event<List<?>>> itemsEvent = new MutableLiveData<>();
}
