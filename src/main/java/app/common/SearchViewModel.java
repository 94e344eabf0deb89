/*
 * Keeps a de-duplicated list of the menu's products in the repository, rebuilt from the cache's
 * categories each time they change. Each query is turned into a results live data through
 * CallbackDispatcher2, and searchResults follows only the source of the most recent query. The
 * menu is observed forever, so onCleared must remove that observer to release this view model.
 */
package app.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.sydevan.me.data.db.entity.AddressEntry;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Product search: each query set on {@link #searchQuery} is run over the menu's products, and the
 * matches of the latest query arrive on {@link #searchResults}.
 */
public class SearchViewModel extends BaseViewModel {
    public final SearchRepository repository;
    public final MutableLiveData<String> searchQuery = new MutableLiveData<>();
    public final MediatorLiveData<List<AddressEntry>> searchResults = new MediatorLiveData<>();

    /**
     * Results source of the latest query; null until the first query arrives.
     */
    private LiveData<List<AddressEntry>> resultSource;
    private final Observer<List<CategoryItem>> menuObserver;

    @SuppressWarnings("unchecked")
    public SearchViewModel(SearchRepository repository) {
        this.repository = repository;
        // The products searched follow the menu the cache holds, each once (a favourite is also
        // in the favourites category).
        menuObserver = categories -> {
            repository.allItems.clear();
            // Products are keyed by id, and the first category holding an id wins. The list keeps
            // menu order, with later duplicates dropped.
            Set<Integer> seen = new HashSet<>();
            if (categories != null) {
                for (CategoryItem category : categories) {
                    for (AddressEntry entry : category.products) {
                        if (seen.add(entry.product.getId())) {
                            repository.allItems.add(entry);
                        }
                    }
                }
            }
        };
        repository.repository.cache.getCategoriesLiveData().observeForever(menuObserver);
        CallbackDispatcher2 search = new CallbackDispatcher2(this);
        // Only the newest query feeds the results: the source of the previous one is detached.
        searchResults.addSource(searchQuery, query -> {
            // Removing the old source before adding the new one stops a slower earlier query from
            // overwriting newer results.
            if (resultSource != null) {
                searchResults.removeSource(resultSource);
            }
            resultSource = (LiveData<List<AddressEntry>>) search.apply(query);
            searchResults.addSource(resultSource, searchResults::setValue);
        });
    }

    @Override
    public void onCleared() {
        repository.repository.cache.getCategoriesLiveData().removeObserver(menuObserver);
        super.onCleared();
    }
}
