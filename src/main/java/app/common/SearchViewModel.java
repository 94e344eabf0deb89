package app.common;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.sydevan.me.data.db.entity.AddressEntry;

import java.util.List;

/**
 * Product search: each query set on {@link #searchQuery} is run over the menu's products, and the
 * matches of the latest query arrive on {@link #searchResults}.
 */
public class SearchViewModel extends BaseViewModel {
    public final SearchRepository repository;
    public final EventLiveData<String> searchQuery = new EventLiveData<>();
    public final OtpPresenter<List<AddressEntry>> searchResults = new OtpPresenter<>();

    private LiveData<List<AddressEntry>> resultSource;
    private final Observer<List<AddressEntry>> menuObserver;

    @SuppressWarnings("unchecked")
    public SearchViewModel(SearchRepository repository) {
        this.repository = repository;
        // The products searched follow the menu the cache holds.
        menuObserver = products -> {
            repository.allItems.clear();
            if (products != null) {
                repository.allItems.addAll(products);
            }
        };
        repository.repository.cache.getProductUiDtoListMediatorLiveData().observeForever(menuObserver);
        CallbackDispatcher2 search = new CallbackDispatcher2(this);
        // Only the newest query feeds the results: the source of the previous one is detached.
        searchResults.addSource(searchQuery, query -> {
            if (resultSource != null) {
                searchResults.removeSource(resultSource);
            }
            resultSource = (LiveData<List<AddressEntry>>) search.apply(query);
            searchResults.addSource(resultSource, searchResults::setValue);
        });
    }

    @Override
    public void onCleared() {
        repository.repository.cache.getProductUiDtoListMediatorLiveData().removeObserver(menuObserver);
        super.onCleared();
    }
}
