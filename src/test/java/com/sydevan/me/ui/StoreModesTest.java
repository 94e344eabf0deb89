/*
 * Walks each store-based way of ordering from a home tab to a registered store and back. It then
 * places an order through the cart and checkout view models against the server. The tests share
 * state through the home and homeFragment fields. openTab launches once per test and reuses that
 * home for later tabs. proceedHome waits for the back stack to empty, so the next openTab taps a
 * tab on the same home. placeBurgers bypasses the UI, drives CartViewModel and CheckoutViewModel
 * directly, and returns the order info from the server's answer.
 */
package com.sydevan.me.ui;

import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.SavedAddress;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.StorePickerFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.common.AddressItem;
import app.common.AppContainer;
import app.common.AppPrefs;
import app.common.AppViewModelFactory;
import app.common.CartViewModel;
import app.common.CheckoutViewModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Pickup, drive-thru, dine-in and carhop, each started from the home's tab: the cities
 * and stores come from the backend's list of the country, the store chosen is registered, home
 * shows it on that way of ordering's tab and an order from the cart goes that way.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreModesTest extends UserRun {

    /**
     * These are tab positions in tbDeliveryType counted from 0, with Delivery at 0 as in
     * StartTest's list. They are not the delivery type numbers AppPrefs saves.
     */
    private static final int PICKUP = 1, DRIVE_THRU = 2, CARHOP = 3, DINE_IN = 4;

    /**
     * Set by the first openTab of a test and kept for the rest of it. JUnit builds a new instance
     * for each test, so every test launches afresh.
     */
    private FragmentActivity home;
    private HomeFragment homeFragment;

    @Test
    public void pickupByCityAndStoreThenTheNearestToMyLocation() throws Exception {
        DeliveryPickupFragment pickup = openTab(PICKUP, DeliveryPickupFragment.class);
        choose(pickup.etCityAuto, "Dubai");
        // getChildAt(1) is the second laid-out row, which the test expects to be Jumeirah for
        // Dubai. This holds only while the list is unscrolled.
        tap(pickup.rvStores.getChildAt(1));
        assertEquals("Jumeirah", pickup.selectedStore.getLocalizedName());
        proceedHome(pickup, "PICK UP FROM", PICKUP);
        assertEquals("JUMEIRAH", homeFragment.tvTag.getText().toString());
        // For pickup the saved delivery type, 1, happens to equal the tab index.
        assertEquals(1, AppPrefs.getInstance().getSavedAddress().getDeliveryType());

        // The wait below passes only once selectedStore is non-null, so it relies on the reopened
        // screen starting without a chosen store.
        pickup = openTab(PICKUP, DeliveryPickupFragment.class);
        tap(pickup.btnUseMyCurrentLocation);
        // the fused location provider's answer, which Robolectric has none of: a fix at Corniche, Abu Dhabi
        pickup.onLocationUpdated(location(24.4770, 54.3700));
        // Copied into an effectively final local because the lambda cannot capture pickup, which
        // is reassigned.
        DeliveryPickupFragment screen = pickup;
        waitFor("nearest store not chosen", () -> screen.selectedStore != null);
        // Store 3 is the one expected nearest to 24.4770, 54.3700; home then tags it CORNICHE.
        assertEquals(3, pickup.selectedStore.getStoreId());
        proceedHome(pickup, "PICK UP FROM", PICKUP);
        assertEquals("CORNICHE", homeFragment.tvTag.getText().toString());
    }

    @Test
    public void driveThruByStoreCodeWithTheCarDetails() throws Exception {
        DriveThruFragment driveThru = openTab(DRIVE_THRU, DriveThruFragment.class);
        driveThru.etManualStore.setText("2");   // Jumeirah has no drive-thru
        tap(driveThru.tvManualSubmit);
        // A rejected code shows a toast and leaves the screen open, so the same fields are reused
        // for code 1.
        assertEquals(home.getString(R.string.s1_store_not_found), ShadowToast.getTextOfLatestToast());
        driveThru.etManualStore.setText("1");
        tap(driveThru.tvManualSubmit);
        driveThru.tvDeliveryInstructions.setText("White sedan, plate D 12345");
        // The expected label is the drive_through_home string upper-cased in the default locale.
        proceedHome(driveThru, home.getString(R.string.drive_through_home).toUpperCase(), DRIVE_THRU);
        SavedAddress saved = AppPrefs.getInstance().getSavedAddress();
        // Drive-thru is saved as delivery type 5, not as its tab index 2.
        assertEquals(5, saved.getDeliveryType());

        // placeBurgers hands the checkout nothing typed on this screen. A matching howToReach
        // therefore shows that the instructions were kept with the saved choice.
        OrderInfo order = placeBurgers("DRIVETHRU");
        assertEquals("DRIVETHRU", order.getOrderType());
        assertEquals("White sedan, plate D 12345", order.getAddress().howToReach);
    }

    @Test
    public void dineInByStoreCodeAndByScannedCode() throws Exception {
        DineInFragment dineIn = openTab(DINE_IN, DineInFragment.class);
        // Code 2 succeeds here but failed for drive-thru, so a store code is accepted or refused
        // per way of ordering.
        dineIn.etManualStore.setText("2");
        tap(dineIn.tvManualSubmit);
        proceedHome(dineIn, home.getString(R.string.dine_in).toUpperCase(), DINE_IN);
        assertEquals(4, AppPrefs.getInstance().getSavedAddress().getDeliveryType());

        dineIn = openTab(DINE_IN, DineInFragment.class);
        // The scan option must reveal qrCodeView before a read result is fed in; the visibility
        // check enforces that order.
        tap(dineIn.frameUseScanQr);
        assertEquals(View.VISIBLE, dineIn.qrCodeView.getVisibility());
        // the QR reader's callback with the code it read; Robolectric has no camera
        dineIn.onQRCodeRead("1");
        proceedHome(dineIn, home.getString(R.string.dine_in).toUpperCase(), DINE_IN);
        // Scanned code 1 gives a different store than code 2, and home shows that store's name
        // upper-cased.
        assertEquals("DOWNTOWN DUBAI", homeFragment.tvTag.getText().toString());
        assertEquals("DINEIN", placeBurgers("DINEIN").getOrderType());
    }

    @Test
    public void carhopNeedsACarNumber() throws Exception {
        CarhopFragment carhop = openTab(CARHOP, CarhopFragment.class);
        choose(carhop.etCityAuto, "Abu Dhabi");
        // Unlike pickup, proceeding here does not return home at once; it opens a bottom sheet for
        // the car details.
        tap(carhop.rvStores.getChildAt(0));
        tap(carhop.btnPickupProceed);
        // The latest dialog is the sheet the proceed tap just opened; the cast fails if another
        // kind of dialog came last.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        tap(sheet.findViewById(R.id.btn_proceed));
        // Proceeding with the car field still empty must leave the sheet open.
        assertTrue("an empty car number is taken", sheet.isShowing());
        ((TextView) sheet.findViewById(R.id.et_carhop)).setText("Bay 4, blue van");
        tap(sheet.findViewById(R.id.btn_proceed));
        // proceedHome is not used because carhop's final proceed is the sheet's button, so its two
        // waits are repeated here.
        waitFor("home not back", () -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        waitFor("carhop label", () -> homeFragment.tvDeliverTo.getText().toString().equals(home.getString(R.string.carhop).toUpperCase()));
        assertEquals(CARHOP, homeFragment.tbDeliveryType.getSelectedTabPosition());

        // Carhop is placed as a PICKUP order; the test expects the server to mark it through
        // addressSubType CARHOP instead.
        OrderInfo order = placeBurgers("PICKUP");
        assertEquals("PICKUP", order.getOrderType());
        assertEquals("CARHOP", order.getAddress().addressSubType);
        assertEquals("Bay 4, blue van", order.getAddress().howToReach);
    }

    /** From the launcher to home, then a tap on the tab: its screen, with the country's cities loaded. */
    private <T extends StorePickerFragment> T openTab(int tab, Class<T> screen) throws Exception {
        // Only the first call of a test launches. It waits for all five tabs, since getTabAt on a
        // missing index gives null and .view would throw.
        if (home == null) {
            home = (FragmentActivity) launch();
            homeFragment = shown(home, HomeFragment.class);
            waitFor("no tabs", () -> homeFragment.tbDeliveryType.getTabCount() == 5);
        }
        // The tab's view is tapped, so tap's pacing and its isShown check apply.
        tap(homeFragment.tbDeliveryType.getTabAt(tab).view);
        T fragment = shown(home, screen);
        // Cities load from the server asynchronously; with an empty list, choose would find no
        // city to pick.
        waitFor("no cities", () -> !fragment.cities.isEmpty());
        return fragment;
    }

    private void proceedHome(StorePickerFragment screen, String label, int tab) throws Exception {
        tap(screen.btnPickupProceed);
        // The store screen must be popped and the label updated. Both happen after the click, so
        // each is polled rather than checked once.
        waitFor("home not back", () -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        waitFor("home shows " + label, () -> homeFragment.tvDeliverTo.getText().toString().equals(label));
        // The selected tab index shows that home switched to the tab of the chosen way of
        // ordering.
        assertEquals(tab, homeFragment.tbDeliveryType.getSelectedTabPosition());
    }

    /** Two burgers placed through the cart and checkout's own calls, as the checkout places them. */
    private static OrderInfo placeBurgers(String orderType) throws Exception {
        // A fresh factory over the shared AppContainer, so cart and checkout see the same cache
        // the screens use.
        AppViewModelFactory factory = new AppViewModelFactory(AppContainer.getInstance());
        CartViewModel cart = factory.create(CartViewModel.class);
        // The product lookup runs on its own executor and is awaited for up to 10 s; a slower
        // answer throws TimeoutException instead of hanging.
        ProductDbDto burger = Executors.newSingleThreadExecutor().submit(
                () -> cart.repository.getProduct(101, cart.repository.getMenuId())).get(10, TimeUnit.SECONDS);
        for (int i = 0; i < 2; i++) {
            // Two calls each add quantity 1 of product 101 at its final price. The wait below
            // expects the cart to merge them into one line of quantity 2.
            cart.repository.addToCart(burger.getFinalPrice(), burger.getFinalPrice(), burger, new QuantityChange(1, true), null, null, "Menu");
        }
        waitFor("burgers not in the cart", () -> {
            // The cart lines update asynchronously through the cache's LiveData, so they are
            // polled before the order is built.
            List<AddressItem> lines = AppContainer.getInstance().cache.getCartUiDtoLiveData().getValue();
            return lines != null && lines.size() == 1 && lines.get(0).cartItem.quantity == 2;
        });
        CheckoutViewModel checkout = factory.create(CheckoutViewModel.class);
        // The order is built from the same cart lines the wait just saw, with the given order
        // type.
        checkout.placeOrder("CheckOutFragment", cart.repository.buildCartValidateModel(null, orderType,
                AppContainer.getInstance().cache.getCartUiDtoLiveData().getValue(), null, false, 0));
        waitFor("order not answered", () -> checkout.placeOrderResult.getValue() != null);
        Result<Data> placed = checkout.placeOrderResult.getValue();
        // On failure, the server's message becomes the assertion text; on success, the message is
        // an empty string and unused.
        assertTrue(placed.isSuccessful() ? "" : placed.getFailureResponse().getMessage(), placed.isSuccessful());
        return placed.getData().getOrderPlaced().getOrderInfo();
    }

    private static Location location(double lat, double lng) {
        // Only the provider name, latitude and longitude are set; that is all onLocationUpdated is
        // given.
        Location location = new Location("fused");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }
}
