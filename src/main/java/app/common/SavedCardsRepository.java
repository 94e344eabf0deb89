/*
 * Wraps the two saved-card backend calls so each returns at once with a new MediatorLiveData that
 * the enqueued call fills later from its callback. Callers observe it or add it as a source. Every
 * call makes its own live data, so the results of separate calls never mix.
 */
package app.common;

import androidx.lifecycle.MediatorLiveData;
import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

/**
 * The signed-in user's saved payment cards on the backend: the list, and removing one.
 */
public class SavedCardsRepository {
    /**
     * The app container whose API client makes both calls.
     */
    public final AppContainer repository;

    public SavedCardsRepository(AppContainer repository) {
        this.repository = repository;
    }

    /**
     * The cards, or the failure, arrive in the live data returned.
     */
    public MediatorLiveData<Result<List<SavedCard>>> getSavedCards() {
        MediatorLiveData<Result<List<SavedCard>>> result = new MediatorLiveData<>();
        repository.apiClient.apiService.getSavedCards().enqueue(new NetworkCallback<List<SavedCard>>() {
            @Override
            public void onResponse(Result<List<SavedCard>> response) {
                // postValue hands the result to the main thread, whatever thread the callback runs
                // on.
                result.postValue(response);
            }
        });
        return result;
    }

    /**
     * Removes the card; the outcome arrives in the live data returned.
     */
    public MediatorLiveData<Result<Void>> deleteCard(String cardId) {
        MediatorLiveData<Result<Void>> result = new MediatorLiveData<>();
        repository.apiClient.apiService.deleteSavedCard(cardId).enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> response) {
                result.postValue(response);
            }
        });
        return result;
    }
}
