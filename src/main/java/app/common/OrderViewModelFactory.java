/*
 * Builds the order, order feedback and lucky draw view models, giving each a new repository over
 * the one shared container; any other class goes to the parent factory.
 */
package app.common;

import androidx.lifecycle.ViewModel;

/**
 * Makes the view models of the order screens (the order lists and tracking, the order feedback)
 * and of the lucky draw, each on a new repository over the app's container.
 */
public class OrderViewModelFactory extends androidx.lifecycle.k.d {
    private final AppContainer container;

    public OrderViewModelFactory(AppContainer container) {
        this.container = container;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Classes are compared exactly, so a subclass of one of these models does not match and
        // falls through to super.create.
        if (modelClass == OrderViewModel.class) {
            return (T) new OrderViewModel(new CartController(container));
        } else if (modelClass == OrderFeedbackViewModel.class) {
            return (T) new OrderFeedbackViewModel(new RatingRepository(container));
        } else if (modelClass == LuckyDrawViewModel.class) {
            return (T) new LuckyDrawViewModel(container);
        }
        return super.create(modelClass);
    }
}
