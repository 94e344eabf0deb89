/*
 * A thin facade over the backend client. Each method lowercases the language code and forwards the
 * call to one of the client's two storage clients, returning that client's Observable unchanged.
 */
package app.common;

import com.sydevan.me.data.api.ApiClient;
import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.HomeUIDataModel;

import java.util.Locale;

import io.reactivex.Observable;

/**
 * The store menu and the home document as streams, from the file stores the backend client
 * holds at the time of the call.
 */
public class MenuDocuments {
    private final ApiClient apiClient;

    public MenuDocuments(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public Observable<ApiResponse<StoreMenuDbDto>> getStoreMenu(String language, String country, int menuId) {
        // Locale.ENGLISH keeps the lowercasing independent of the device locale, so "EN" always
        // becomes "en". A null language throws NullPointerException here, before any request is
        // made.
        return apiClient.storageClient.getStoreMenu(language.toLowerCase(Locale.ENGLISH), country, menuId);
    }

    public Observable<ApiResponse<HomeUIDataModel>> getHomeData(String language, String country) {
        // Uses homeStorageClient, not storageClient, with the same language handling and no menu
        // id.
        return apiClient.homeStorageClient.getHomeData(language.toLowerCase(Locale.ENGLISH), country);
    }
}
