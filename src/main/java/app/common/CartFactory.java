/*
 * View model factory deriving from androidx.lifecycle.k.d that builds the cart screen's
 * CartViewModel from the CartRepoHolder it holds.
 */
package app.common;

import androidx.lifecycle.ViewModel;

/**
 * Makes the cart screen's view model on the repository it is given.
 */
public class CartFactory extends androidx.lifecycle.k.d {
    public final CartRepoHolder repository;

    public CartFactory(CartRepoHolder repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Any requested class CartViewModel can be assigned to gets a new CartViewModel on the
        // held repository, with an InstructionsPresenter on its inner repository; other classes go
        // to the superclass.
        if (modelClass.isAssignableFrom(CartViewModel.class)) {
            return (T) new CartViewModel(repository, new InstructionsPresenter(repository.repository));
        }
        return super.create(modelClass);
    }
}
