/*
 * Maps each requested view-model class to a new instance wired to a fresh repository or helper
 * built over the shared AppContainer, so every view model gets its own data-layer object while all
 * of them share the container. The checkout case goes to a ViewModelFactory3 made once in the
 * constructor, so its CheckoutRepository is reused across calls, unlike PaymentViewModel's, which
 * is new each time. Classes not listed fall through to the base class's create.
 */
package app.common;

import androidx.lifecycle.ViewModel;

/**
 * Makes the app's view models, each on a new repository over the app's container. The checkout
 * view model comes from its own factory.
 */
public class AppViewModelFactory extends androidx.lifecycle.k.d {
    private final AppContainer container;
    private final ViewModelFactory3 checkoutFactory;

    public AppViewModelFactory(AppContainer container) {
        this.container = container;
        this.checkoutFactory = new ViewModelFactory3(new CheckoutRepository(container));
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Classes are matched by identity, so a subclass of a listed view model does not match and
        // reaches the last line.
        if (modelClass == AddressViewModel.class) {
            return (T) new AddressViewModel(new ConfigViewModel(container));
        } else if (modelClass == CartViewModel.class) {
            return (T) new CartViewModel(new CartRepoHolder(container), new InstructionsPresenter(container));
        } else if (modelClass == CheckoutViewModel.class) {
            return checkoutFactory.create(modelClass);
        } else if (modelClass == OrderDetailsViewModel.class) {
            return (T) new OrderDetailsViewModel(new OrderDetailsRepoHolder(container));
        } else if (modelClass == OrderFeedbackViewModel.class) {
            return (T) new OrderFeedbackViewModel(new RatingRepository(container));
        } else if (modelClass == OrderStatusViewModel.class) {
            return (T) new OrderStatusViewModel(new CartController(container));
        } else if (modelClass == ErrorViewModel.class) {
            return (T) new ErrorViewModel(new CartController(container));
        } else if (modelClass == SearchViewModel.class) {
            return (T) new SearchViewModel(new SearchRepository(container));
        } else if (modelClass == PaymentViewModel.class) {
            return (T) new PaymentViewModel(new CheckoutRepository(container));
        } else if (modelClass == PromotionViewModel.class) {
            return (T) new PromotionViewModel(new CartController(container));
        } else if (modelClass == CategoryViewModel.class) {
            // CategoryViewModel alone takes the container itself rather than a repository.
            return (T) new CategoryViewModel(container);
        }
        return super.create(modelClass);
    }
}
