/*
 * View-model factory that hands its repository to OrderDetailsViewModel and leaves every other
 * class to the superclass's create.
 */
package app.common;

import androidx.lifecycle.ViewModel;

/**
 * Makes the order status screen's view model on the repository it is given.
 */
public class OrderDetailsFactory extends androidx.lifecycle.k.d {
    private final OrderDetailsRepoHolder repo;

    public OrderDetailsFactory(OrderDetailsRepoHolder repo) {
        this.repo = repo;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Only an exact class match is built here. A subclass of OrderDetailsViewModel goes to
        // super.create.
        if (modelClass == OrderDetailsViewModel.class) {
            return (T) new OrderDetailsViewModel(repo);
        }
        return super.create(modelClass);
    }
}
