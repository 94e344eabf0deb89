package app.common;

import com.sydevan.me.data.model.NetworkCallback;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.savedcards.SavedCard;

import java.util.List;

/**
 * The signed-in user's saved payment cards on the backend: the list, and removing one.
 */
public class SavedCardsRepository {
    public final AppContainer repository;

    public SavedCardsRepository(AppContainer repository) {
        this.repository = repository;
    }

    /**
     * The cards, or the failure, arrive in the live data returned.
     */
    public OtpPresenter<Result<List<SavedCard>>> getSavedCards() {
        OtpPresenter<Result<List<SavedCard>>> result = new OtpPresenter<>();
        repository.apiClient.apiService.getSavedCards().enqueue(new NetworkCallback<List<SavedCard>>() {
            @Override
            public void onResponse(Result<List<SavedCard>> response) {
                result.postValue(response);
            }
        });
        return result;
    }

    /**
     * Removes the card; the outcome arrives in the live data returned.
     */
    public OtpPresenter<Result<Void>> deleteCard(String cardId) {
        OtpPresenter<Result<Void>> result = new OtpPresenter<>();
        repository.apiClient.apiService.deleteSavedCard(cardId).enqueue(new NetworkCallback<Void>() {
            @Override
            public void onResponse(Result<Void> response) {
                result.postValue(response);
            }
        });
        return result;
    }
}
