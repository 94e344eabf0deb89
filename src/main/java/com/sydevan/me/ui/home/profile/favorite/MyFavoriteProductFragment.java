/*
 * Lists the favourite products found in the cached menu categories and passes a tapped product to
 * the host together with the category it was found in. Each time the categories LiveData changes,
 * Transformations.map runs favoritesOf on the main thread, which rebuilds both the returned list
 * and categoryOfProduct. The result goes to a MultiTypeObserver bound to this fragment.
 * onProductClicked then reads the map that the latest run filled. The host activity must implement
 * FavoriteHost, or attaching fails.
 */
package com.sydevan.me.ui.home.profile.favorite;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Transformations;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.ProductDbDto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.common.AppContainer;
import app.common.BaseFragment;
import app.common.CategoryItem;
import app.common.MultiTypeObserver;

/**
 * "Favourites": the products of the current menu the user marked with the heart; a tap opens the
 * product in the menu.
 */
public class MyFavoriteProductFragment extends BaseFragment implements FavoriteProductAdapter.ProductClickListener {

    /** What the host activity does for this screen. */
    public interface FavoriteHost {
        void goBack();

        void openMenuProduct(int activeCategoryId, int productId);
    }

    public RecyclerView rvFavorites;
    public AppCompatTextView tvEmpty;
    public FavoriteHost host;
    public FavoriteProductAdapter favoriteAdapter;
    /** The category each favourite was found in, by product id. */
    public final Map<Integer, Integer> categoryOfProduct = new HashMap<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The back button and product taps both go through host, so a host without FavoriteHost is
        // rejected here with IllegalStateException.
        if (!(context instanceof FavoriteHost)) {
            throw new IllegalStateException("Host must implement FavoriteHost");
        }
        host = (FavoriteHost) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_my_favorite_products, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rvFavorites = view.findViewById(R.id.rv_favorites);
        tvEmpty = view.findViewById(R.id.tv_empty);
        view.findViewById(R.id.iv_back).setOnClickListener(v -> host.goBack());
        favoriteAdapter = new FavoriteProductAdapter(this);
        rvFavorites.setLayoutManager(new LinearLayoutManager(getContext()));
        rvFavorites.setAdapter(favoriteAdapter);
        showLoading();
        // Observation is tied to the view lifecycle. A rebuilt view observes again, LiveData hands
        // it the latest categories, and favoritesOf runs again.
        Transformations.map(AppContainer.getInstance().cache.getCategoriesLiveData(), this::favoritesOf)
                .observe(getViewLifecycleOwner(), new MultiTypeObserver(this));
    }

    /**
     * The favourite products of the menu's categories, each once, in menu order.
     */
    public List<AddressEntry> favoritesOf(List<CategoryItem> categories) {
        List<AddressEntry> favorites = new ArrayList<>();
        // The map is cleared even when categories is null, so a tap never finds a category left
        // over from an earlier menu.
        categoryOfProduct.clear();
        if (categories == null) return favorites;
        Set<Integer> favoriteIds = AppContainer.getInstance().cache.getFavouritesProductsSet();
        Set<Integer> seen = new HashSet<>();
        for (CategoryItem category : categories) {
            if (category == null || category.products == null) continue;
            for (AddressEntry entry : category.products) {
                if (entry == null || entry.product == null) continue;
                int id = entry.product.getId();
                // An entry counts as a favourite if any of three marks holds: its own flag, an
                // attached favoriteProduct, or its id in the cached favourites set. That set may
                // be null.
                boolean favorite = entry.isFavourite || entry.favoriteProduct != null
                        || (favoriteIds != null && favoriteIds.contains(id));
                // seen.add returns false for an id already taken, so a product listed in several
                // categories appears once and keeps the first category. For example, id 7 found in
                // category 3 and then in category 5 is listed once and maps to 3. A category
                // without its category object maps to 0.
                if (favorite && seen.add(id)) {
                    favorites.add(entry);
                    categoryOfProduct.put(id, category.category != null ? category.category.id : 0);
                }
            }
        }
        return favorites;
    }

    public void setEmptyStateVisible(boolean empty) {
        // After a call, exactly one of the empty text and the list is visible.
        tvEmpty.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvFavorites.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onProductClicked(ProductDbDto product) {
        // A product missing from the map, such as one tapped after the categories changed without
        // it, opens with category 0.
        Integer categoryId = categoryOfProduct.get(product.getId());
        host.openMenuProduct(categoryId != null ? categoryId : 0, product.getId());
    }
}
