/*
 * Routes live values from the home screen to HomeActivity. Sync progress toggles a progress view,
 * cart totals go to the menu and search fragments found by tag, location requests open the
 * matching selection screen, and order info opens the order status screen. Each branch casts the
 * value to the type it expects, so each observer must be registered with the type that matches the
 * data it observes.
 */
package app.common;

import androidx.fragment.app.Fragment;

import com.sydevan.me.data.model.AddressCheckoutModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.search.SearchItemFragment;

/**
 * One observer class for several HomeActivity live values; type selects the branch: 0 for sync
 * progress, 1 for cart total events, 2 for location screen requests, and anything else for order
 * status.
 */
public final class HomeActivityObserver implements ChangeObserver {

    /**
     * Activity that every branch drives; these branches read its fragment manager, cart view model
     * and finishing state.
     */
    public final HomeActivity target;

    public final int type;

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0: {
                // The model must be non-null, because isProgress is called on it directly.
                HomeMenuSyncProgressModel model = (HomeMenuSyncProgressModel) value;
                if (model.isProgress()) {
                    target.showSyncProgress();
                } else {
                    target.hideSyncProgress();
                    // Once the sync ends, this activity stops observing its progress.
                    AppContainer.getInstance().menuSyncProgress.removeObservers(target);
                }
                return;
            }
            case 1: {
                Event event = (Event) value;
                if (event != null && !event.isAlreadyHandled()) {
                    // The event data is the cart total, a non-null Float.
                    Float total = (Float) event.getData();
                    Fragment menuFragment = target.getSupportFragmentManager().findFragmentByTag("MenuFragment");
                    Fragment searchFragment = target.getSupportFragmentManager().findFragmentByTag("SearchItemFragment");
                    // Either fragment may be absent; the total is shown on each one that is found.
                    if (menuFragment instanceof MenuFragment) {
                        ((MenuFragment) menuFragment).updateTotalPrice(total);
                    }
                    if (searchFragment instanceof SearchItemFragment) {
                        ((SearchItemFragment) searchFragment).updateTotalPrice(total);
                    }
                }
                return;
            }
            case 2: {
                AddressCheckoutModel model = (AddressCheckoutModel) value;
                // Screen type 0 picks the screen from the cart's current order type; 1 to 6 each
                // open one screen directly, and any other value does nothing.
                switch (model.getLocationScreenType()) {
                    case 0: {
                        boolean forCheckout = model.isForCheckout();
                        // The order type must be non-null, since a switch on a null String throws
                        // NullPointerException; an unlisted type opens nothing.
                        String serviceType = target.cartViewModel2.getOrderType();
                        switch (serviceType) {
                            case "STORE":
                                target.openStoreSelection(forCheckout, false, false, null);
                                break;
                            case "DRIVETHRU":
                                target.openDriveThru(forCheckout, false, false, null);
                                break;
                            case "DELIVERY":
                                // Address selection takes forCheckout as its second argument,
                                // unlike the store, drive-thru, carhop and dine-in openers, which
                                // take it first.
                                target.openAddressSelection(false, forCheckout, null);
                                break;
                            case "CARHOP":
                                target.openCarhop(forCheckout, false, false, null);
                                break;
                            case "DINEIN":
                                target.openDineIn(forCheckout, false, false, null);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 1:
                        target.openAddressSelection(false, model.isForCheckout(), null);
                        break;
                    case 2:
                        target.addLocation(false, model.isForCheckout(), null);
                        break;
                    case 3:
                        target.openStoreSelection(model.isForCheckout(), false, false, null);
                        break;
                    case 4:
                        target.openDineIn(model.isForCheckout(), false, false, null);
                        break;
                    case 5:
                        target.openCarhop(model.isForCheckout(), false, false, null);
                        break;
                    case 6:
                        target.openDriveThru(model.isForCheckout(), false, false, null);
                        break;
                    default:
                        break;
                }
                return;
            }
            default: {
                OrderInfo info = (OrderInfo) value;
                // Order status is not opened once the activity is finishing, so a late value
                // cannot start it on a closing screen.
                if (!target.isFinishing()) {
                    target.openOrderStatus(info, false, true);
                }
                return;
            }
        }
    }

    /**
     * i1 becomes type, fixing the branch for the observer's whole life.
     */
    public HomeActivityObserver(HomeActivity i, int i1) {
        this.type = i1;
        this.target = i;
    }

}
