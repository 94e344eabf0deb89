/*
 * The second observer for the home screens' streams, built and dispatched like HomeStateObserver:
 * one of fragment or hardees is set, values are dropped while the fragment has no view, and kind
 * chooses the cast and the handler. Widget lists are stored on the fragment, and the hero banner
 * is taken out for the header pager. The list adapter is then resubmitted with the widgets, cart
 * entries and pending order state. The static helpers submit, showCartCount and showUpdate are
 * also called by HomeStateObserver for the second home, so both observers update those views the
 * same way.
 */
package app.common;

import android.view.View;

import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.data.model.ContrySpecificValidation;
import com.sydevan.me.data.model.Event;
import com.sydevan.me.ui.adapter.HomeImageSliderAdapter;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeContext;
import com.sydevan.me.ui.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One observer for several of the home screen's streams; kind says which, and so what the value
 * is: 0 an app update (Event of its type, "1" forced, "3" skippable), 1 the cart's lines as the
 * cart view model follows them and 5 the same lines as it keeps them (List of CartItemEntity),
 * 2 the country the device is in when it is outside the current one (String, empty when no
 * served country), 3 a product to open (Event of AddressEntry), 4 the cart's lines with their
 * products (List of AddressItem), 6 the best-seller products (Event of a list of AddressEntry),
 * 7 the home's widgets (Event of a list of HomeWidgets).
 * On the second home: 0 the home's widgets (Event of a list of HomeWidgets), 2 the country the
 * device is in (String), 3 where the cart's next step leads (Event of the profile state), 4 the
 * saved delivery address (Address), 5 how many items the cart holds (Event of Integer).
 */
public final class HomeValueObserver implements ChangeObserver {
    /**
     * Null when the observer serves the second home.
     */
    public final HomeFragment fragment;
    /**
     * Non-null only for the second home; when it is set, onChanged uses onHardeesChanged.
     */
    public final HardeesHomeFragment hardees;
    /**
     * The same kind number means a different stream on each home.
     */
    public final int kind;

    public HomeValueObserver(HomeFragment fragment, int kind) {
        this.fragment = fragment;
        this.hardees = null;
        this.kind = kind;
    }

    public HomeValueObserver(HardeesHomeFragment hardees, int kind) {
        this.fragment = null;
        this.hardees = hardees;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        // hardees is tested first because fragment is null on the second home.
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
            case 0:
                // Goes through the same static showUpdate that the second home uses.
                showUpdate(fragment, (Event<String>) value);
                return;
            case 1:
                // Counts the emissions since the cart was last observed again (observeCart).
                fragment.cartUpdateCount++;
                fragment.updateCartCount(AppUtils.totalQuantity((List<CartItemEntity>) value));
                return;
            case 2: {
                String countryName = (String) value;
                // Only null is ignored here; every other name is looked up.
                if (countryName == null) {
                    return;
                }
                ContrySpecificValidation country = AppUtils.findCountryByName(countryName);
                if (country == null) {
                    // Outside every country the app serves: the bar asks for a location again.
                    fragment.resetLocationLabels();
                } else if (!country.getCountry().equalsIgnoreCase(AppPrefs.getInstance().getCountryKey())) {
                    // A served country other than the saved one asks the user to switch; the keys
                    // are compared without regard to case, and a match with the current country
                    // does nothing.
                    fragment.showChangeCountryDialog(country, null);
                }
                return;
            }
            case 3:
                // A product to open is passed to a new HomeListObserver of kind 7 for each value
                // rather than handled here.
                new HomeListObserver(fragment, 7).onChanged(value);
                return;
            case 4: {
                List<AddressItem> items = (List<AddressItem>) value;
                if (items != null) {
                    // Applies the current order mode to the cart lines again every time they
                    // change.
                    new CartItemWrapper(0).updateForDeliveryType(items, AppPrefs.getInstance().getOrderMode());
                }
                return;
            }
            case 5:
                // Unlike kind 1, this update does not increase cartUpdateCount.
                fragment.updateCartCount(AppUtils.totalQuantity((List<CartItemEntity>) value));
                return;
            case 6: {
                Event<List<AddressEntry>> event = (Event<List<AddressEntry>>) value;
                if (event == null) {
                    return;
                }
                // Stored before submit, so the adapter gets the new best-sellers together with the
                // current widgets; null content is passed on as it is.
                fragment.cartEntries = event.peekContent();
                submit();
                return;
            }
            default: {
                Event<List<HomeWidgets>> event = (Event<List<HomeWidgets>>) value;
                // An event without content leaves the widgets already shown untouched.
                if (event == null || event.peekContent() == null) {
                    return;
                }
                showWidgets(event.peekContent());
            }
        }
    }

    /**
     * The home's widgets: the hero banner fills the header's pager, the others the list; the
     * product rails are then read for them.
     */
    private void showWidgets(List<HomeWidgets> list) {
        // The fragment keeps its own copy, and homeWidgets is cleared, so an earlier banner is not
        // kept when the new list has none.
        fragment.widgets = new ArrayList<>(list);
        fragment.homeWidgets = null;
        // The first widget whose type matches HERO_BANNER, without regard to case, becomes the
        // banner; any later banner widgets stay only in the list.
        for (HomeWidgets widget : list) {
            if (widget.getHomeJsonData() != null
                    && HomeContext.HERO_BANNER.equalsIgnoreCase(widget.getHomeJsonData().getWidgetType())) {
                fragment.homeWidgets = widget;
                break;
            }
        }
        // The pager and toolbar colour change only when the banner has media; with none, the
        // previous adapter stays.
        if (WidgetUtils.getMediaCount(fragment.homeWidgets) > 0) {
            fragment.vpBackground.setAdapter(new HomeImageSliderAdapter(fragment.homeWidgets.getHomeJsonData().getMedia(), fragment));
            fragment.updateToolbarColor();
        }
        // An empty list does not hide the error view and leaves it as it was.
        if (!list.isEmpty()) {
            fragment.rlNoInternetError.setVisibility(View.GONE);
        }
        // The list is resubmitted first, with the cartEntries held so far; the rails are then
        // recomputed from the same list.
        submit();
        fragment.homeViewModel.updateBestSellers(list);
        fragment.homeViewModel.updateWhatsNew(list);
        // The order modes come with the configuration, which may be saved after the screen was
        // built: the tabs are built once they are known.
        if (fragment.tbDeliveryType.getTabCount() == 0) {
            fragment.setupDeliveryTypeTabs();
        }
        // When addressSubTypes is set, restoreDeliveryType runs after the tabs are in place.
        if (fragment.addressSubTypes != null) {
            fragment.restoreDeliveryType();
        }
    }

    private void submit() {
        // widgets is copied, so it must be set before this runs, because the ArrayList constructor
        // throws on null; the cart and order fields are passed as they are.
        fragment.homeAdapter.submitData(new ArrayList<>(fragment.widgets), fragment.cartEntries,
                fragment.pendingCartEntries, fragment.pendingOrder, fragment.currentOrderInfo);
    }

    /**
     * The second home has no kind 1. Kinds 5 and above fall to default and are cast to Event of
     * Integer.
     */
    private void onHardeesChanged(Object value) {
        switch (kind) {
            case 0: {
                Event<List<HomeWidgets>> event = (Event<List<HomeWidgets>>) value;
                if (event != null && event.peekContent() != null) {
                    showHardeesWidgets(event.peekContent());
                }
                return;
            }
            case 2: {
                String countryName = (String) value;
                if (countryName == null) {
                    return;
                }
                ContrySpecificValidation country = AppUtils.findCountryByName(countryName);
                if (country == null) {
                    // Unlike the first home, an unserved country opens the location selection
                    // instead of resetting the bar's labels.
                    hardees.showSelectLocation();
                } else if (!country.getCountry().equalsIgnoreCase(AppPrefs.getInstance().getCountryKey())) {
                    hardees.showChangeCountryDialog(country, null);
                }
                return;
            }
            case 3: {
                Event<Integer> event = (Event<Integer>) value;
                Integer state = event != null ? event.getData() : null;
                if (state == null || hardees.homeCallbacks == null) {
                    return;
                }
                // 3: a complete profile in this country goes on to checkout; any other state goes
                // to the profile first.
                if (state == 3) {
                    hardees.homeCallbacks.openCheckout();
                } else if (state > 0) {
                    hardees.homeCallbacks.openProfile();
                }
                return;
            }
            case 4: {
                Address address = (Address) value;
                if (address != null) {
                    // A null address leaves the address already shown unchanged.
                    hardees.bindAddress(address, true);
                }
                return;
            }
            default: {
                Event<Integer> event = (Event<Integer>) value;
                if (event != null && event.peekContent() != null) {
                    showCartCount(hardees, event.peekContent());
                }
            }
        }
    }

    /**
     * The second home's widgets: the hero banner fills the header's pager, the others the list;
     * the product rails are then read for them.
     */
    private void showHardeesWidgets(List<HomeWidgets> list) {
        // Follows the same steps as showWidgets on the second home's fields. Here homeWidgets
        // holds the full list and homeWidgetData holds the banner, the reverse of the first home's
        // naming.
        hardees.homeWidgets = new ArrayList<>(list);
        hardees.homeWidgetData = null;
        for (HomeWidgets widget : list) {
            if (widget.getHomeJsonData() != null
                    && HomeContext.HERO_BANNER.equalsIgnoreCase(widget.getHomeJsonData().getWidgetType())) {
                hardees.homeWidgetData = widget;
                break;
            }
        }
        if (WidgetUtils.getMediaCount(hardees.homeWidgetData) > 0) {
            hardees.vpBackground.setAdapter(new HomeImageSliderAdapter(hardees.homeWidgetData.getHomeJsonData().getMedia(), hardees));
            hardees.updateBackgroundColor();
        }
        if (!list.isEmpty()) {
            hardees.rlNoInternetError.setVisibility(View.GONE);
        }
        submit(hardees);
        hardees.homeViewModel.updateBestSellers(list);
        hardees.homeViewModel.updateWhatsNew(list);
        // Tabs are built only while none exist, so later lists don't add them again.
        if (hardees.tbDeliveryType.getTabCount() == 0) {
            hardees.setupDeliveryTabs();
        }
        if (hardees.addressSubTypes != null) {
            hardees.restoreDeliveryType();
        }
    }

    /**
     * Shows the second home's list again with what the screen holds now.
     */
    public static void submit(HardeesHomeFragment hardees) {
        // homeWidgets is copied, so it must be non-null when this runs; storeItems and the order
        // fields are passed as they are, null included.
        hardees.homeAdapter.submitData(new ArrayList<>(hardees.homeWidgets), hardees.storeItems,
                hardees.selectedItems, hardees.pendingOrderUid, hardees.currentOrder);
    }

    /**
     * How many items the cart holds, on the second home's cart button and floating price bar.
     */
    public static void showCartCount(HardeesHomeFragment hardees, int count) {
        // Stored first, so cartItemCount matches the badge when updateItemCount runs.
        hardees.cartItemCount = count;
        hardees.tvCartCount.setText(String.valueOf(count));
        // A count of zero or less hides both the badge and the floating price bar. Example: a
        // count of 2 shows "2" and both views.
        hardees.tvCartCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        hardees.llPriceFloating.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        hardees.updateItemCount();
    }

    /**
     * An app update: its type ("1" forced, "3" skippable) picks the dialog; other values show none.
     */
    public static void showUpdate(androidx.fragment.app.Fragment screen, Event<String> event) {
        String type = event != null ? event.getData() : null;
        // Only a string of digits after trimming is parsed, so any other type shows no dialog; the
        // dialog also needs an activity. Example: " 3 " becomes 3.
        if (type != null && type.trim().matches("\\d+") && screen.getActivity() != null) {
            AppDialogs.showUpdateDialog(screen.getActivity(), Integer.parseInt(type.trim()));
        }
    }
}
