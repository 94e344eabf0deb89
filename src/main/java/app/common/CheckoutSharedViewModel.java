/*
 * Shares checkout state between the checkout and its activity.
 */
package app.common;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sydevan.me.data.model.CheckoutViewsModel;

/**
 * What the checkout shares with its activity: the amounts and VAT of the validated cart and its
 * hash, whether the cart was validated, and whether a refresh of the checkout is running.
 */
public class CheckoutSharedViewModel extends ViewModel {
    /**
     * A single instance that is mutated in place; checkoutViews is how observers learn that it
     * changed.
     */
    public final CheckoutViewsModel checkoutViewsModel = new CheckoutViewsModel();
    /**
     * Set each time the amounts change.
     */
    public final MutableLiveData<CheckoutViewsModel> checkoutViews = new MutableLiveData<>();
    /**
     * Plain fields with no live data, so nothing is notified when they change. Readers have to
     * poll them.
     */
    public boolean cartValidated;
    public boolean refreshing;

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }
}
