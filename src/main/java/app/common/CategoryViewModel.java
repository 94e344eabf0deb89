/*
 * A view model that carries the menu's categories, or the failure to list them. Each list is
 * wrapped in an Event, and the view model reaches the container through holder.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import com.sydevan.me.data.model.Event;

import java.util.List;

/**
 * The menu's categories as the backend lists them, or the failure of listing them; the categories
 * are kept in the database of the container.
 */
public class CategoryViewModel extends AnalyticsTracker {
    public final AppContainer holder;
    /**
     * Each value is wrapped in an Event, so an observer can consume it once.
     */
    public final MutableLiveData<Event<List<CategoryItem>>> categoriesLiveData = new MutableLiveData<>();

    public CategoryViewModel(AppContainer holder) {
        this.holder = holder;
    }
}
