/*
 * A single-constant enum used as an RxJava BiFunction, which fits Observable.zip or combineLatest.
 * It pairs the menu response with the home response without reading either one.
 */
package app.common;

import androidx.core.util.Pair;

import com.sydevan.me.data.db.entity.StoreMenuDbDto;
import com.sydevan.me.data.model.HomeUIDataModel;

import io.reactivex.functions.BiFunction;

/**
 * Joins answers of the backend that are handled together.
 */
public enum MenuCombiner implements BiFunction<ApiResponse<StoreMenuDbDto>, ApiResponse<HomeUIDataModel>, Pair<ApiResponse<StoreMenuDbDto>, ApiResponse<HomeUIDataModel>>> {
    /**
     * The store menu with the home screen's data.
     */
    STORE_MENU_WITH_HOME;

    @Override
    public Pair<ApiResponse<StoreMenuDbDto>, ApiResponse<HomeUIDataModel>> apply(ApiResponse<StoreMenuDbDto> menu,
                                                                               ApiResponse<HomeUIDataModel> home) {
        // The responses are paired exactly as given, so null or failed responses pass through
        // unchanged. The first element is always the menu and the second the home data.
        return new Pair<>(menu, home);
    }
}
