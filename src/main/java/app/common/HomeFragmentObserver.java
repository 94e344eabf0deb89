/*
 * Reacts to the home screen's LiveData updates, with the callbackId chosen at construction
 * selecting which reaction runs on the shared home fragment. The handlers cover the side menu,
 * order lists, the bound address, failure events, touch blocking, pending orders and the cart
 * price. Order lists flow in two steps. Id 1 handles an order list result and, when it finds no
 * order and reorder or zero-click is on, fetches the order list and observes it with id 7. That
 * falls to the default branch, which matches the first order against the current menu and drives
 * the reorder or the order card.
 */
package app.common;

import android.os.Build;

import androidx.fragment.app.Fragment;

import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.FailureResponse;
import com.sydevan.me.data.model.PendingOrderUIDTO;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.sidemenu.SideMenuFragment;

import java.util.List;

public final class HomeFragmentObserver implements ChangeObserver {
    public final int callbackId;
    public final HardeesHomeFragment fragment;

    public HomeFragmentObserver(HardeesHomeFragment hardeesHomeFragment, int i) {
        this.callbackId = i;
        this.fragment = hardeesHomeFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.callbackId) {
            case 0:
                // The home fragment is also used through its SideMenuFragment, BaseFragment and
                // Fragment supertypes below.
                SideMenuFragment sideMenuFragment = this.fragment;
                List list = (List) obj;
                // Only a non-null list triggers a refresh; the list itself is not read.
                if (list != null) {
                    sideMenuFragment.refreshSideMenu();
                }
                return;
            case 1:
                HardeesHomeFragment hardeesHomeFragment = this.fragment;
                Result result = (Result) obj;
                // A null result, a failure, missing data, or a null or empty order list each count
                // as no order found.
                if (result == null || !result.isSuccessful() || result.getData() == null || ((OrderListModel) result.getData()).getOrderList() == null || ((OrderListModel) result.getData()).getOrderList().size() <= 0) {
                    if (AppPrefs.getInstance().getEnableReorder() == 1 || AppPrefs.getInstance().isZeroClickEnabled() == 1) {
                        // loadCounter counts every attempt here, so the list is fetched at most
                        // twice, when the counter is 0 and 1; later misses only increase it.
                        if (hardeesHomeFragment.loadCounter < 2) {
                            hardeesHomeFragment.homeViewModel.fetchOrderList().observe(hardeesHomeFragment.getViewLifecycleOwner(), new HomeFragmentObserver(hardeesHomeFragment, 7));
                        }
                        hardeesHomeFragment.loadCounter++;
                    }
                } else {
                    // A non-empty list clears the order card info and removes the reorder
                    // shortcut; app shortcuts need API level 25.
                    hardeesHomeFragment.updateOrderInfo(null);
                    if (Build.VERSION.SDK_INT >= 25) {
                        AppUtils.removeReorderShortcut(hardeesHomeFragment.getActivity());
                    }
                }
                return;
            case 2:
                HardeesHomeFragment hardeesHomeFragment2 = this.fragment;
                Address address = (Address) obj;
                hardeesHomeFragment2.bindAddress(address, false);
                return;
            case 3:
                BaseFragment baseFragment = this.fragment;
                Event event = (Event) obj;
                baseFragment.hideLoading();
                // The failure is handled only once per event, but loading is hidden every time.
                if (!event.isAlreadyHandled()) {
                    baseFragment.handleFailure((FailureResponse) event.peekContent());
                    return;
                }
                return;
            case 4:
                Fragment fragment = this.fragment;
                Event event2 = (Event) obj;
                if (event2 != null && !event2.isAlreadyHandled()) {
                    // The event's Boolean picks the listener: true installs the shared
                    // TouchListeners instance on the root view, and false removes it. Nothing
                    // happens before the view exists.
                    boolean booleanValue = ((Boolean) event2.getData()).booleanValue();
                    if (fragment.getView() != null) {
                        if (booleanValue) {
                            fragment.getView().setOnTouchListener(TouchListeners.INSTANCE);
                        } else {
                            fragment.getView().setOnTouchListener(null);
                        }
                    }
                }
                return;
            case 5:
                HardeesHomeFragment hardeesHomeFragment4 = this.fragment;
                Event event3 = (Event) obj;
                // A pending order is shown only when the event is new and the view model allows
                // it.
                if (event3 != null && !event3.isAlreadyHandled() && hardeesHomeFragment4.homeViewModel.canShowPendingOrder()) {
                    hardeesHomeFragment4.updatePendingOrder((PendingOrderUIDTO) event3.getData());
                    return;
                }
                return;
            case 6:
                HardeesHomeFragment hardeesHomeFragment5 = this.fragment;
                Event event4 = (Event) obj;
                String price = "" + event4.getData();
                // The price is read from menuViewModel.cartTotalLiveData, not from this event. That
                // LiveData must already hold a value, or this line throws.
                price = CustomizationTextFormatter.formatPrice(hardeesHomeFragment5.menuViewModel.cartTotalLiveData.getValue().peekContent().floatValue());
                // Fills the price string resource with the stored currency and the formatted cart
                // total.
                hardeesHomeFragment5.tvPrice.setText(AppUtils.formatSwapped(ResourceProvider.getInstance().getString(R.string.txt_product_price), AppContainer.getInstance().prefs.getCurrency(), price));
                return;
            default:
                HardeesHomeFragment hardeesHomeFragment6 = this.fragment;
                Result result2 = (Result) obj;
                // Only a successful, non-empty list is used; anything else clears currentOrder at
                // the end.
                if (result2.isSuccessful() && result2.getData() != null && ((OrderListModel) result2.getData()).getOrderList() != null && ((OrderListModel) result2.getData()).getOrderList().size() > 0) {
                    // The first entry must match both the view model's menu id and its menu
                    // template id; otherwise currentOrder is cleared and the shortcut removed.
                    if (((OrderListModel) result2.getData()).getOrderList().get(0).getMenuId() == hardeesHomeFragment6.homeViewModel.getMenuId() && ((OrderListModel) result2.getData()).getOrderList().get(0).getMenuTemplateId() == hardeesHomeFragment6.homeViewModel.getMenuTempId()) {
                        OrderInfo info = ((OrderListModel) result2.getData()).getOrderList().get(0);
                        hardeesHomeFragment6.pendingOrderInfo = info;
                        // A non-empty reorderPayload triggers the reorder once. The address is
                        // saved, then zero-click loads the order directly; otherwise the cart is
                        // validated first and ReorderObserver id 2 handles the reply. The payload
                        // is emptied afterwards.
                        if (hardeesHomeFragment6.reorderPayload != null && hardeesHomeFragment6.reorderPayload.length() > 0) {
                            hardeesHomeFragment6.homeViewModel.saveReorderAddress(hardeesHomeFragment6.pendingOrderInfo);
                            if (AppPrefs.getInstance().isZeroClickEnabled() == 1) {
                                hardeesHomeFragment6.onOrderLoaded(1, info);
                            } else {
                                hardeesHomeFragment6.homeViewModel.repository.validateCart(info).observe(hardeesHomeFragment6.getViewLifecycleOwner(), new ReorderObserver(hardeesHomeFragment6, 2, info));
                            }
                            hardeesHomeFragment6.reorderPayload = "";
                        }
                        hardeesHomeFragment6.pendingOrderInfo.getOrderId();
                        if (Build.VERSION.SDK_INT >= 25) {
                            AppUtils.removeReorderShortcut(hardeesHomeFragment6.getActivity());
                        }
                        // The order card is shown only when reorder is enabled and the order also
                        // matches the menu and template ids in AppPrefs; the pending-order view is
                        // cleared first.
                        if (AppPrefs.getInstance().getEnableReorder() == 1 && hardeesHomeFragment6.pendingOrderInfo.getMenuId() == AppPrefs.getInstance().getMenuId() && hardeesHomeFragment6.pendingOrderInfo.getMenuTemplateId() == AppPrefs.getInstance().getMenuTempId()) {
                            hardeesHomeFragment6.currentOrder = hardeesHomeFragment6.pendingOrderInfo;
                            hardeesHomeFragment6.updatePendingOrder((PendingOrderUIDTO) null);
                            hardeesHomeFragment6.updateOrderInfo(hardeesHomeFragment6.currentOrder);
                            return;
                        }
                        return;
                    }
                    hardeesHomeFragment6.currentOrder = null;
                    if (Build.VERSION.SDK_INT >= 25) {
                        AppUtils.removeReorderShortcut(hardeesHomeFragment6.getActivity());
                        return;
                    }
                    return;
                }
                hardeesHomeFragment6.currentOrder = null;
                return;
        }
    }
}
