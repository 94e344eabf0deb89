/*
 * A factory that builds CartViewModel2 on the repository it was given and leaves every other class
 * to its superclass.
 */
package app.common;

import androidx.lifecycle.ViewModel;

/**
 * Makes the cart view model on the cart repository it is given.
 */
public class ViewModelFactoryHolder extends androidx.lifecycle.k.d {
    private final CartRepoHolder repository;

    public ViewModelFactoryHolder(CartRepoHolder repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // isAssignableFrom is true for CartViewModel2 itself. A request for any other class
        // reaches super.create unchanged.
        if (CartViewModel2.class.isAssignableFrom(modelClass)) {
            return (T) new CartViewModel2(repository);
        }
        return super.create(modelClass);
    }
}
