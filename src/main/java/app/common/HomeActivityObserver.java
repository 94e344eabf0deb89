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
 * progress, 1 for offset events, 2 for location screen requests, and anything else for order
 * status.
 */
public final class HomeActivityObserver implements ValueObserver {

    public final HomeActivity target;

    public final int type;

    @Override
    public final void onChanged(Object value) {
        switch (type) {
            case 0: {
                HomeMenuSyncProgressModel model = (HomeMenuSyncProgressModel) value;
                if (model.isProgress()) {
                    target.showSyncProgress();
                } else {
                    target.hideSyncProgress();
                    // The sync-complete notice is sent only when progress ends.
                    DataManager.getInstance().syncManager.notifySyncComplete(target);
                }
                return;
            }
            case 1: {
                Event event = (Event) value;
                if (event != null && !event.isAlreadyHandled()) {
                    // The event data must be a non-null Float, since unboxing null throws.
                    float offset = (Float) event.getData();
                    Fragment menuFragment = target.getSupportFragmentManager().findFragmentByTag("MenuFragment");
                    Fragment searchFragment = target.getSupportFragmentManager().findFragmentByTag("SearchItemFragment");
                    // Either fragment may be absent; the offset is applied to each one that is
                    // found.
                    if (menuFragment instanceof MenuFragment) {
                        ((MenuFragment) menuFragment).applyOffset(offset);
                    }
                    if (searchFragment instanceof SearchItemFragment) {
                        ((SearchItemFragment) searchFragment).applyOffset(offset);
                    }
                }
                return;
            }
            case 2: {
                AddressCheckoutModel model = (AddressCheckoutModel) value;
                // Screen type 0 picks the selection screen from the saved service type; the other
                // types open a fixed screen. Unknown values do nothing.
                switch (model.getLocationScreenType()) {
                    case 0: {
                        boolean forCheckout = model.isForCheckout();
                        String serviceType = target.orderPreferences.getServiceType();
                        // The service type is matched exactly and is case-sensitive; a null type
                        // throws in a string switch.
                        switch (serviceType) {
                            case "STORE":
                                target.openStoreSelection(forCheckout, false, false, null);
                                break;
                            case "DRIVETHRU":
                                target.openDriveThruSelection(forCheckout, false, false, null);
                                break;
                            case "DELIVERY":
                                target.openDeliveryAddress(forCheckout);
                                break;
                            case "CARHOP":
                                target.openCarhopSelection(forCheckout, false, false, null);
                                break;
                            case "DINEIN":
                                target.openDineInSelection(forCheckout, false, false, null);
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 1:
                        target.openDeliveryAddress(model.isForCheckout());
                        break;
                    case 2:
                        target.openMapSelection(model.isForCheckout());
                        break;
                    case 3:
                        target.openStoreSelection(model.isForCheckout(), false, false, null);
                        break;
                    case 4:
                        target.openDineInSelection(model.isForCheckout(), false, false, null);
                        break;
                    case 5:
                        target.openCarhopSelection(model.isForCheckout(), false, false, null);
                        break;
                    case 6:
                        target.openDriveThruSelection(model.isForCheckout(), false, false, null);
                        break;
                    default:
                        break;
                }
                return;
            }
            default: {
                OrderInfo info = (OrderInfo) value;
                // Order status is not shown on a finishing activity.
                if (!target.isFinishing()) {
                    target.showOrderStatus(info.getOrderId(), info.getStatus());
                }
                return;
            }
        }
    }

    public HomeActivityObserver(HomeActivity i, int i1) {
        this.type = i1;
        this.target = i;
    }

}
