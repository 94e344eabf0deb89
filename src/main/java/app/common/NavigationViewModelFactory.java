/*
 * A ViewModel factory that handles one type itself. A requested class matching HomeViewModel gets
 * a new HomeViewModel over the stored repository, and every other class is left to the
 * superclass's create.
 */
package app.common;

import androidx.lifecycle.ViewModel;

/**
 * Makes the home view model on the home repository it is given.
 */
public class NavigationViewModelFactory extends androidx.lifecycle.k.d {
    private final CartItemsHolder repository;

    public NavigationViewModelFactory(CartItemsHolder repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (HomeViewModel.class.isAssignableFrom(modelClass)) {
            // Each call builds a new HomeViewModel, and all of them share the same repository
            // instance.
            return (T) new HomeViewModel(repository);
        }
        return super.create(modelClass);
    }
}
