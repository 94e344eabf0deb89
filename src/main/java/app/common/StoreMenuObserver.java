/*
 * Consumes the paired store menu and home data answers from one RxJava stream and passes the menu,
 * then the home data, to CartController's static handlers. The subscription goes into the
 * controller's disposables, so it is cleared along with them. An error marks the menu state as not
 * loaded and posts a failed sync progress with the no-internet code.
 */
package app.common;

import androidx.core.util.Pair;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.HomeUIDataModel;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives the store menu and the home data fetched together (MenuCombiner.STORE_MENU_WITH_HOME)
 * and stores both; a failure ends the menu sync with the no-internet error.
 */
public final class StoreMenuObserver implements Observer<Object> {
    public final CartController controller;
    public final int menuTempId;

    public StoreMenuObserver(CartController controller, int menuTempId) {
        this.controller = controller;
        this.menuTempId = menuTempId;
    }

    @Override
    public void onSubscribe(Disposable d) {
        controller.disposables.add(d);
    }

    @Override
    public void onNext(Object value) {
        Pair<ApiResponse<StoreMenuDbDto>, ApiResponse<HomeUIDataModel>> answers =
                (Pair<ApiResponse<StoreMenuDbDto>, ApiResponse<HomeUIDataModel>>) value;
        // The menu is handled with the country key in upper case, before the home data.
        CartController.onStoreMenuResponse(controller, answers.first, menuTempId, null,
                controller.repository.prefs.getCountryKey().toUpperCase(), false);
        CartController.onHomeDataResponse(controller, answers.second);
    }

    @Override
    public void onError(Throwable e) {
        controller.repository.updateMenuState(false, 0, false);
        controller.postMenuSyncProgress(false, "NO_INTERNET_ERROR");
    }

    @Override
    public void onComplete() {
    }
}
