package app.common;

import androidx.lifecycle.ViewModel;

/**
 * The activity-wide view model the cart screen attaches to; it holds no state of its own.
 */
public class AppViewModel extends ViewModel {
}
