/*
 * Routes LiveData values for the home screens by the kind fixed at construction: the constructor
 * used decides which fragment is driven, and the other field stays null. onChanged drops values
 * that arrive while that fragment has no view, then casts the value to the type its kind carries,
 * so pairing a kind with the wrong stream fails with ClassCastException. Second-home values go
 * through onHardeesChanged, and kind 4 through showLastOrder.
 */
package app.common;

import android.view.View;

import com.bumptech.glide.Glide;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.model.CartReviewModel;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.data.model.homeresponse.Medium;
import com.sydevan.me.data.model.order.OrderListModel;
import com.sydevan.me.data.model.geocoder.Location;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One observer for several of the home screen's streams; kind says which, and so what the value
 * is: 0 the promo banner to lay over the home (Event of Medium), 1 an error to show (String),
 * 2 the menu loader (CartReviewModel), 3 the saved delivery address (Address), 4 the user's
 * orders (Result of OrderListModel), 5 the what's new products (Event of a list of AddressEntry).
 * On the second home: 0 the what's new products (Event of a list of AddressEntry), 1 an error
 * and 3 a message to show (String), 4 a location confirmed on the map (geocoder Location), 5 a
 * product to open (Event of AddressEntry).
 */
public final class HomeDataObserver implements ChangeObserver {
    public final HomeFragment fragment;
    public final HardeesHomeFragment hardees;
    public final int kind;

    public HomeDataObserver(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.hardees = null;
        this.kind = kind;
    }

    public HomeDataObserver(HardeesHomeFragment hardees, int kind) {
        this.fragment = null;
        this.hardees = hardees;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // The second home is checked first because its observers have a null fragment; the view
        // check keeps late values from touching destroyed views.
        if (hardees != null) {
            if (hardees.getView() != null) {
                onHardeesChanged(value);
            }
            return;
        }
        if (fragment.getView() == null) {
            return;
        }
        switch (kind) {
            case 0: {
                Event<Medium> event = (Event<Medium>) value;
                // The promo is shown at most once a day.
                if (event == null || event.isAlreadyHandled() || !fragment.homeViewModel.isBannerDue()) {
                    return;
                }
                Medium medium = event.getData();
                if (medium == null || CustomizationTextFormatter.isEmpty(medium.getMediaUrl())) {
                    return;
                }
                // Reached only after the event and URL checks pass; the image URL is the AppPrefs
                // base with the media path appended directly, with no separator added.
                fragment.clPromo.setVisibility(View.VISIBLE);
                Glide.with(fragment)
                        .load(AppPrefs.getInstance().getImageBaseUrl() + medium.getMediaUrl())
                        .into(fragment.ivPromoBanner);
                // A tap closes the overlay before the view model handles the tap for this medium.
                fragment.ivPromoBanner.setOnClickListener(view -> {
                    fragment.dismissPromo();
                    fragment.homeViewModel.onBannerClicked(medium);
                });
                // Recorded once the banner is set up, which is what later isBannerDue checks go
                // by.
                fragment.homeViewModel.markBannerShown();
                return;
            }
            case 1: {
                String message = (String) value;
                // Null or empty messages are dropped rather than shown as a blank error.
                if (!CustomizationTextFormatter.isEmpty(message)) {
                    fragment.showError(message);
                }
                return;
            }
            case 2: {
                CartReviewModel loader = (CartReviewModel) value;
                // Only an explicit true progress shows the loader; null, false or a null model
                // hide it.
                if (loader != null && Boolean.TRUE.equals(loader.getProgress())) {
                    fragment.showLoading();
                } else {
                    fragment.hideLoading();
                }
                return;
            }
            case 3: {
                Address address = (Address) value;
                // A null address leaves the shown one as it is; this stream passes true, while the
                // picker stream in HomeListObserver passes false.
                if (address != null) {
                    fragment.showSavedAddress(address, true);
                }
                return;
            }
            case 4:
                showLastOrder((Result<OrderListModel>) value);
                return;
            default: {
                // Every kind above 4 lands here and is read as the what's new event.
                Event<List<AddressEntry>> event = (Event<List<AddressEntry>>) value;
                if (event == null) {
                    return;
                }
                // peekContent reads the list even after the event was handled; the adapter gets a
                // copy of widgets, not the fragment's own list.
                fragment.pendingCartEntries = event.peekContent();
                fragment.homeAdapter.submitData(new ArrayList<>(fragment.widgets), fragment.cartEntries,
                        fragment.pendingCartEntries, fragment.pendingOrder, fragment.currentOrderInfo);
            }
        }
    }

    /**
     * The user's last order gets the reorder card when reordering is on and it was placed on the
     * menu the home shows now; a reorder asked for when the home was opened starts with it.
     */
    private void showLastOrder(Result<OrderListModel> result) {
        // A failure, missing data or an empty list leaves orderInfo as it was.
        if (result == null || !result.isSuccessful() || result.getData() == null
                || result.getData().getOrderList() == null || result.getData().getOrderList().isEmpty()) {
            return;
        }
        // The list's first entry is treated as the last order.
        OrderInfo last = result.getData().getOrderList().get(0);
        // An order from another menu or template clears orderInfo, so no card from an earlier menu
        // lingers.
        if (last.getMenuId() != fragment.homeViewModel.getMenuId()
                || last.getMenuTemplateId() != fragment.homeViewModel.getMenuTempId()) {
            fragment.orderInfo = null;
            return;
        }
        fragment.orderInfo = last;
        // The pending reorder request is cleared before reordering, so it runs once: mode 1 when
        // the zero-click pref is 1, otherwise 2.
        if (!CustomizationTextFormatter.isEmpty(fragment.reorderData)) {
            fragment.reorderData = "";
            fragment.reorder(AppPrefs.getInstance().isZeroClickEnabled() == 1 ? 1 : 2, last);
        }
        // orderInfo is set either way; only the card depends on the enableReorder pref being 1.
        if (AppPrefs.getInstance().getEnableReorder() == 1) {
            fragment.setOrderInfo(last);
        }
    }

    /**
     * Every kind without its own case, including 2, reaches the default and is read as a product
     * event.
     */
    private void onHardeesChanged(Object value) {
        switch (kind) {
            case 0: {
                Event<List<AddressEntry>> event = (Event<List<AddressEntry>>) value;
                if (event != null) {
                    // Stored on the fragment first, because HomeValueObserver.submit is given only
                    // the fragment.
                    hardees.selectedItems = event.peekContent();
                    HomeValueObserver.submit(hardees);
                }
                return;
            }
            case 1:
            case 3: {
                String message = (String) value;
                if (!CustomizationTextFormatter.isEmpty(message)) {
                    hardees.showError(message);
                }
                return;
            }
            case 4: {
                Location location = (Location) value;
                if (location != null) {
                    // Only latitude and longitude come from the value; the other arguments are
                    // passed as empty and zero.
                    hardees.loadLocationWidgets(location.getLat(), location.getLng(), "", 0, 0);
                }
                return;
            }
            default: {
                Event<AddressEntry> event = (Event<AddressEntry>) value;
                AddressEntry entry = event != null ? event.getData() : null;
                // Each link is null-checked, so a missing event, entry, product or callbacks does
                // nothing.
                if (entry != null && entry.product != null && hardees.homeCallbacks != null) {
                    hardees.homeCallbacks.openProduct(entry.product.getCatId(), entry.product.getId());
                }
            }
        }
    }
}
