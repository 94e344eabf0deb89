/*
 * Routes each value from a home-screen stream to the fragment it was built for, and kind chooses
 * how the value is handled. Exactly one of fragment and hardees is set, depending on which
 * constructor was used. onChanged tests hardees first and sends the second home's values to
 * onHardeesChanged, and the first home's values to its own switch. Both paths drop a value while
 * the fragment has no view, so no view is touched when none exists. Each case casts the value to
 * the type its kind carries, so a kind wired to the wrong stream fails with a ClassCastException.
 */
package app.common;

import android.view.View;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.model.ActionTaskData;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.data.model.UserModel;
import com.sydevan.me.data.model.geocoder.Location;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

import java.util.ArrayList;

import java.util.List;

/**
 * One observer for several of the home screen's streams; kind says which, and so what the value
 * is: 0 a location confirmed on the map (geocoder Location), 1 whether the screen takes touches
 * now (Event of Boolean), 2 the cart's lines with their products (List of AddressItem), 3 a
 * message for the user (String), 4 how many items the cart holds (Event of Integer), 5 the
 * user's profiles (List of UserModel), 6 the saved address nearest the device (Address).
 * On the second home: 0 an app update (Event of its type), 2 the action of a tapped widget
 * (Event of ActionTaskData), 4 the best-seller products (Event of a list of AddressEntry), 5 the
 * cart's lines with their products (List of AddressItem), 6 the saved store (Store), 7 the cart's
 * lines (List of CartItemEntity), 8 the menu sync the home started (HomeMenuSyncProgressModel).
 */
public final class HomeStateObserver implements ChangeObserver {
    /**
     * Set only by the first constructor, and null on observers of the second home.
     */
    public final HomeFragment fragment;
    /**
     * Set only by the second constructor; onChanged checks whether it is non-null to choose the
     * second home's handling.
     */
    public final HardeesHomeFragment hardees;
    /**
     * Selects the case in onChanged or onHardeesChanged; the same number means a different stream
     * on each home.
     */
    public final int kind;

    public HomeStateObserver(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.hardees = null;
        this.kind = kind;
    }

    public HomeStateObserver(HardeesHomeFragment hardees, int kind) {
        this.fragment = null;
        this.hardees = hardees;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // hardees is tested first because fragment is null on the second home, and the code below
        // would throw on it.
        if (hardees != null) {
            if (hardees.getView() != null) {
                onHardeesChanged(value);
            }
            return;
        }
        // A value that arrives while the fragment has no view is ignored and not kept for later.
        if (fragment.getView() == null) {
            return;
        }
        switch (kind) {
            case 0: {
                Location location = (Location) value;
                // Only a non-null location starts the store lookup, using its latitude and
                // longitude.
                if (location != null) {
                    fragment.fetchStoreLocation(location.getLat(), location.getLng(), "", 0, 0);
                }
                return;
            }
            case 1: {
                Event<Boolean> event = (Event<Boolean>) value;
                if (event != null && !event.isAlreadyHandled()) {
                    // True blocks touches with a listener on the root view; false lets them through.
                    boolean block = Boolean.TRUE.equals(event.getData());
                    fragment.getView().setOnTouchListener(block ? TouchListeners.INSTANCE : null);
                }
                return;
            }
            case 2: {
                List<AddressItem> items = (List<AddressItem>) value;
                // Sums quantities only over lines that carry a cart entry, and a null list gives
                // 0, so the count is reset rather than left as it was. Example: two lines with
                // quantities 2 and 3, plus one line with a null cartItem, give 5.
                int quantity = 0;
                if (items != null) {
                    for (AddressItem item : items) {
                        if (item.cartItem != null) {
                            quantity += item.cartItem.quantity;
                        }
                    }
                }
                fragment.updateCartCount(quantity);
                return;
            }
            case 3: {
                String message = (String) value;
                // A message that isEmpty reports as empty shows no error.
                if (!CustomizationTextFormatter.isEmpty(message)) {
                    fragment.showError(message);
                }
                return;
            }
            case 4: {
                Event<Integer> event = (Event<Integer>) value;
                // The badge is updated only when the event, its content and host are all non-null;
                // otherwise the value is dropped.
                if (event != null && event.peekContent() != null && fragment.host != null) {
                    fragment.host.updateCartBadge(event.peekContent());
                }
                return;
            }
            case 5: {
                List<UserModel> profiles = (List<UserModel>) value;
                // The list itself is not passed on: any non-null list makes the side menu refresh,
                // and null leaves it unchanged.
                if (profiles != null) {
                    fragment.refreshSideMenu();
                }
                return;
            }
            // Kind 6, and any number without its own case, lands here and is cast to Address.
            default: {
                Address address = (Address) value;
                // Loading is switched off for every value, null included, so a lookup that finds
                // nothing still ends the loading state; only a non-null address is shown.
                fragment.homeViewModel.setLocationLoading(false);
                if (address != null) {
                    fragment.showSavedAddress(address, true);
                }
            }
        }
    }

    /**
     * Runs only while the view exists. Kinds 1 and 3 have no case here, so they fall to default
     * like 8 and are cast to HomeMenuSyncProgressModel.
     */
    private void onHardeesChanged(Object value) {
        switch (kind) {
            case 0:
                // Shares the update-dialog logic with HomeValueObserver, so both homes handle an
                // update type the same way.
                HomeValueObserver.showUpdate(hardees, (Event<String>) value);
                return;
            case 2: {
                Event<ActionTaskData> event = (Event<ActionTaskData>) value;
                ActionTaskData action = event != null ? event.getData() : null;
                // When homeCallbacks is null every action is dropped, even actions that don't use
                // it.
                if (action != null && hardees.homeCallbacks != null) {
                    openAction(action);
                }
                return;
            }
            case 4: {
                Event<java.util.List<AddressEntry>> event = (Event<java.util.List<AddressEntry>>) value;
                if (event != null) {
                    // Stored on the fragment before submit, which reads storeItems together with
                    // the widgets and cart state to rebuild the list; null content is stored as it
                    // is.
                    hardees.storeItems = event.peekContent();
                    HomeValueObserver.submit(hardees);
                }
                return;
            }
            case 5: {
                List<AddressItem> items = (List<AddressItem>) value;
                if (items != null) {
                    // A new CartItemWrapper is made for each emission and applies the order mode
                    // read from AppPrefs at that moment.
                    new CartItemWrapper(0).updateForDeliveryType(items, AppPrefs.getInstance().getOrderMode());
                }
                return;
            }
            case 6: {
                Store store = (Store) value;
                if (store != null) {
                    hardees.bindStore(store, false);
                }
                return;
            }
            case 7:
                // totalQuantity sums the lines; showCartCount then sets the badge and price bar
                // from the total.
                HomeValueObserver.showCartCount(hardees, AppUtils.totalQuantity((List<CartItemEntity>) value));
                return;
            default: {
                HomeMenuSyncProgressModel progress = (HomeMenuSyncProgressModel) value;
                // A null value, or a sync still in progress, changes nothing; only a finished sync
                // is acted on.
                if (progress == null || progress.isProgress()) {
                    return;
                }
                // The sync ended: a failed one leaves an empty home offering to retry.
                if (!CustomizationTextFormatter.isEmpty(progress.getErrorKey()) && hardees.homeWidgets.isEmpty()) {
                    hardees.rlNoInternetError.setVisibility(View.VISIBLE);
                } else {
                    // Reached on success, and also on an error while widgets are already shown, so
                    // a failed refresh keeps the current home and still refreshes the menu cache
                    // and product rails.
                    hardees.rlNoInternetError.setVisibility(View.GONE);
                    AppContainer.getInstance().cache.initStoreMenu();
                    // Copies are passed, so later changes to homeWidgets don't reach the lists
                    // given to the view model.
                    hardees.homeViewModel.updateBestSellers(new ArrayList<>(hardees.homeWidgets));
                    hardees.homeViewModel.updateWhatsNew(new ArrayList<>(hardees.homeWidgets));
                }
            }
        }
    }

    /**
     * A widget's action on the second home: a product (or a hero banner's) opens once it is read
     * from the menu, a category (5000 the favourites) opens its list, a page is one of the screens
     * a link can open, a video plays from its address.
     */
    private void openAction(ActionTaskData action) {
        // A missing type becomes empty and falls to default, so the action is ignored; types are
        // compared without regard to case.
        String type = action.getType() != null ? action.getType() : "";
        switch (type.toLowerCase()) {
            case "product":
            case "herobanner":
                // The product is read asynchronously and opened by a HomeDataObserver of kind 5
                // when it arrives; that observer is bound to the view lifecycle, so it stops when
                // the view goes away.
                hardees.homeViewModel.loadProductById(action.getId())
                        .observe(hardees.getViewLifecycleOwner(), new HomeDataObserver(hardees, 5));
                break;
            case "category":
            case "favourite":
                hardees.homeCallbacks.openCategory(action.getId());
                break;
            case "page":
                // handleLinkType takes no link argument, so the id is handed over through linkType
                // just before the call.
                hardees.linkType = action.getId();
                hardees.handleLinkType(false);
                // Handled once: the home's view, made again on the way back, must not open it again.
                hardees.linkType = HomeFragment.NONE;
                break;
            case "video":
                // Needs a non-empty media address and an activity that implements
                // MenuNavigationListener; otherwise nothing plays and nothing is reported.
                if (!CustomizationTextFormatter.isEmpty(action.getMediaUrl()) && hardees.getActivity() instanceof MenuNavigationListener) {
                    ((MenuNavigationListener) hardees.getActivity()).playVideo(action.getMediaUrl());
                }
                break;
            default:
                break;
        }
    }
}
