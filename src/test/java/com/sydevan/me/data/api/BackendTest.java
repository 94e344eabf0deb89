/*
 * Robolectric tests that drive the app's network client and view models against a local server on
 * port 8080. Each test builds view models on the AppContainer singleton, starts a request, then
 * polls the resulting live data with await. await idles the main looper until a non-null value
 * appears, or fails after 10 s. setUp starts the server before each test; tearDown stops it and
 * the background thread. Database checks run on that thread through onBackground.
 */
package com.sydevan.me.data.api;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.sydevan.me.data.cartModel.CartValidationResModel;
import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.BaseResponse;
import com.sydevan.me.data.model.NearestStore;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Result;
import com.sydevan.me.data.model.checkoutApi.Amount;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.checkoutApi.OrderInfo;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.common.AddressItem;
import app.common.AddressViewModel;
import app.common.AppContainer;
import app.common.AppViewModelFactory;
import app.common.CartItemsHolder;
import app.common.CartRepoHolder;
import app.common.CartViewModel;
import app.common.CartViewModel2;
import app.common.CheckoutViewModel;
import app.common.HomeViewModel;
import app.common.NavigationViewModelFactory;
import app.common.OrderDetailsRepoHolder;
import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The backend through the app's own client and view models against the stand-in server:
 * the nearest store, an address registered then listed, the cart validated and measured against
 * the country's minimum order, then placed and followed to delivery; a sign-in by the code sent and
 * the home screen's logout.
 */
@RunWith(RobolectricTestRunner.class)
public class BackendTest {

    /** A point in Dubai, 1 km from store 1 (Downtown Dubai), which delivers there. */
    private static final double DUBAI_LAT = 25.2048;
    private static final double DUBAI_LNG = 55.2708;

    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private StandInServer server;
    private AppContainer container;

    @Before
    public void setUp() throws Exception {
        // The server listens on port 8080 and is given the main assets folder as its data.
        server = StandInServer.start(8080, new File("src/main/assets"));
        container = AppContainer.getInstance();
    }

    @After
    public void tearDown() {
        server.stop();
        background.shutdownNow();
    }

    @Test
    public void nearestStoreOfTwoPlacesAndNoneFarAway() throws Exception {
        AddressViewModel places = new AppViewModelFactory(container).create(AddressViewModel.class);

        NearestStore dubai = nearest(places, DUBAI_LAT, DUBAI_LNG).getData();
        assertEquals(1, dubai.getStoreId());
        assertEquals(1, dubai.getCityId());
        assertEquals(11, dubai.getAreaId());
        NearestStore salmiya = nearest(places, 29.3340, 48.0760).getData();
        assertEquals(5, salmiya.getStoreId());
        assertEquals(32, salmiya.getAreaId());

        // A point at 0,0 still comes back as a successful response, carrying store id 0 and a
        // message, rather than as a failure, since nearest asserts success.
        BaseResponse<NearestStore> ocean = nearest(places, 0, 0);
        assertEquals(0, ocean.getData().getStoreId());
        assertEquals("There is no store near this location", ocean.getMessage());
    }

    @Test
    public void addressRegisteredThenListed() throws Exception {
        HomeViewModel home = new NavigationViewModelFactory(new CartItemsHolder(container)).create(HomeViewModel.class);
        // saveAddress stores the pending address that registerSavedAddress then sends. The answer
        // assigns store 1, the store that delivers to this point.
        home.repository.saveAddress(address(DUBAI_LAT, DUBAI_LNG, "Home"));
        Result<Address> registered = await(home.registerSavedAddress()::getValue);
        assertTrue(registered.isSuccessful());
        assertEquals("1", registered.getData().storeId);

        // a point no store delivers to is refused, and not kept
        home.repository.saveAddress(address(0, 0, "Boat"));
        // Clearing addressResult first keeps the earlier success from being read as the answer to
        // this second request.
        home.addressResult.setValue(null);
        Result<Address> refused = await(home.registerSavedAddress()::getValue);
        assertTrue(refused.isFailed());
        assertEquals("We do not deliver to this location yet", refused.getFailureResponse().getMessage());

        // Only the accepted address is listed, which shows the refused one was not kept.
        List<Address> listed = await(home.repository.fetchAddresses()::getValue);
        assertEquals(1, listed.size());
        Address saved = listed.get(0);
        assertEquals(registered.getData().addressId, saved.addressId);
        assertEquals("Home", saved.tag);
        assertEquals("Al Noor Tower", saved.buildingName);
        assertEquals("1204", saved.flatNum);
        assertEquals(DUBAI_LAT, saved.lat, 1e-9);
        // the list is kept in t_address for the country
        await(() -> onBackground(() -> DbHelper.getInstance2().getAddressDao().getByCountry("ARE").isEmpty() ? null : true));
    }

    @Test
    public void cartBelowTheMinimumIsPricedButNotOrderedAndAGoodCartIsPlacedAndDelivered() throws Exception {
        AppViewModelFactory factory = new AppViewModelFactory(container);
        CartViewModel cart = factory.create(CartViewModel.class);
        // the config from the backend sets the country's minimums: ARE delivers from AED 25
        cart.repository.fetchForceUpgradeConfig();
        await(() -> cart.getMinTextDefault() == 25f ? true : null);
        cart.repository.saveAddress(address(DUBAI_LAT, DUBAI_LNG, "Home"));
        // The product lookup runs on the background thread and is retried until it returns a
        // non-null product.
        ProductDbDto burger = await(() -> onBackground(() -> cart.repository.getProduct(101, cart.repository.getMenuId())));

        // one Classic Burger, AED 18
        List<AddressItem> lines = addBurger(cart, burger, 1);
        CartValidationResModel validation = validate(cart, lines);
        assertEquals(0, validation.getIsPriceChanged());
        assertEquals(0, validation.getInvalidMenu());
        // A fresh, unattached fragment is used only to compute the subtotal from the validation's
        // amounts.
        float subtotal = new CartFragment().getNetSubtotal(validation.getAmounts());
        assertEquals(18f, subtotal, 0.001);
        assertEquals(CartViewModel.MINIMUM_DELIVERY, cart.getMinimumReason());
        // At 18 against a delivery minimum of 25, the cart is priced but cannot be ordered.
        assertFalse(cart.meetsMinimum(subtotal));
        // and the backend refuses to place it
        CheckoutViewModel checkout = factory.create(CheckoutViewModel.class);
        // The same lines go to the server unchanged, so its refusal, code 400 and type
        // MIN_CART_VALUE, shows the minimum is enforced there too.
        checkout.placeOrder("CheckOutFragment", cart.repository.buildCartValidateModel(null, "DELIVERY", lines, null, false, 0));
        Result<Data> placed = await(checkout.placeOrderResult::getValue);
        assertTrue(placed.isFailed());
        assertEquals(400, placed.getFailureResponse().getCode());
        assertEquals("MIN_CART_VALUE", placed.getFailureResponse().getType());
        assertTrue(placed.getFailureResponse().getMessage(), placed.getFailureResponse().getMessage().contains("AED 25.00"));

        // two of them, AED 36, with delivery and VAT
        lines = addBurger(cart, burger, 2);
        validation = validate(cart, lines);
        assertEquals(0, validation.getIsPriceChanged());
        subtotal = new CartFragment().getNetSubtotal(validation.getAmounts());
        assertEquals(36f, subtotal, 0.001);
        assertTrue(cart.meetsMinimum(subtotal));
        assertEquals(43.05f, amount(validation, "TOTAL"), 0.001);   // 36 + 5 delivery + 2.05 VAT (5%)

        // placed, with no changed cart in the answer, and followed by its id as the status screen does to delivery
        checkout.placeOrderResult.setValue(null);
        checkout.placeOrder("CheckOutFragment", cart.repository.buildCartValidateModel(null, "DELIVERY", lines, null, false, 0));
        placed = await(checkout.placeOrderResult::getValue);
        assertTrue(placed.isSuccessful());
        assertNull(placed.getData().getCartValidate());
        OrderInfo info = placed.getData().getOrderPlaced().getOrderInfo();
        OrderDetailsRepoHolder status = new OrderDetailsRepoHolder(container);
        // loadOrder returns the stored order as live data, which is observed forever so it keeps
        // updating.
        LiveData<OrderInfo> stored = status.loadOrder(info.getId());
        stored.observeForever(order -> { });
        // Four advances step the server's order through its states. refreshOrder then fetches the
        // current state into storage, and the wait passes once the stored status is DELIVERED.
        for (int step = 0; step < 4; step++) {
            server.advanceOrder(info.getOrderId());
        }
        status.refreshOrder(info.getId(), new MutableLiveData<>());
        await(() -> stored.getValue() != null && stored.getValue().getStatus() == OrderInfo.OrderStatus.DELIVERED ? true : null);
    }

    @Test
    public void signedInByTheCodeSentAndSignedOutByTheHomeLogout() throws Exception {
        OTPVerificationViewModel otp = new OTPVerificationViewModel();
        otp.mobileNumber = "501234567";
        otp.countryCode = "971";
        otp.country = "ARE";
        // Both live data are observed for the whole test with empty observers, so they stay active
        // while the looper idles.
        otp.otpSentLiveData.observeForever(sent -> { });
        otp.userLiveData.observeForever(user -> { });
        otp.sendOtp(false);
        String otpId = await(otp.otpSentLiveData::getValue).peekContent().getData().getOtpid();
        // The code comes from the server for that mobile number, and the otp id comes from the
        // send answer; verifyOtp needs both.
        otp.verifyOtp(otpId, server.otpFor("501234567"));
        await(otp.userLiveData::getValue);
        assertTrue(container.prefs.isLoggedIn());

        new CartViewModel2(new CartRepoHolder(container)).logOut();
        // Advancing the looper's clock by 500 ms runs any work logOut posted with a delay up to
        // that time, before the login flag is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        await(() -> container.prefs.isLoggedIn() ? null : true);
    }

    private BaseResponse<NearestStore> nearest(AddressViewModel places, double lat, double lng) throws Exception {
        // The result is wrapped in an event; peekContent reads it, and only a successful result is
        // returned.
        Result<BaseResponse<NearestStore>> result = await(places.fetchNearestStore(lat, lng)::getValue).peekContent();
        assertTrue(result.isSuccessful());
        return result.getData();
    }

    /**
     * Every address gets the same street, building and flat, and differs only in its point and
     * tag.
     */
    private static Address address(double lat, double lng, String tag) {
        Address address = new Address();
        address.lat = lat;
        address.lng = lng;
        address.description = "Sheikh Zayed Road";
        address.buildingName = "Al Noor Tower";
        address.flatNum = "1204";
        address.tag = tag;
        return address;
    }

    /** Adds one burger through the app's cart and waits for its line to reach the quantity. */
    private List<AddressItem> addBurger(CartViewModel cart, ProductDbDto burger, int quantity) throws Exception {
        // Always adds a single unit; quantity is the line's expected total after the add, not the
        // number of units added.
        cart.repository.addToCart(burger.getFinalPrice(), burger.getFinalPrice(), burger, new QuantityChange(1, true), null, null, "Menu");
        return await(() -> {
            List<AddressItem> lines = container.cache.getCartUiDtoLiveData().getValue();
            // Returns null, so await keeps polling, until the cart holds one line at the expected
            // quantity.
            return lines != null && lines.size() == 1 && lines.get(0).cartItem.quantity == quantity ? lines : null;
        });
    }

    private static CartValidationResModel validate(CartViewModel cart, List<AddressItem> lines) throws Exception {
        // Cleared first, so the wait cannot return a validation left from an earlier call.
        cart.cartValidationEvent.setValue(null);
        cart.loadCart("DELIVERY", lines, null, false, 0);
        return await(() -> {
            // A failure event ends the wait at once with the server's message, instead of running
            // until the timeout.
            if (cart.failureEvent.getValue() != null) {
                fail("validation failed: " + cart.failureEvent.getValue().peekContent().getMessage());
            }
            return cart.cartValidationEvent.getValue() == null ? null : cart.cartValidationEvent.getValue().peekContent();
        });
    }

    /**
     * Picks the first amount of the given type; a missing type fails the test.
     */
    private static float amount(CartValidationResModel validation, String type) {
        for (Amount amount : validation.getAmounts()) {
            if (type.equals(amount.getType())) {
                return amount.getAmount();
            }
        }
        throw new AssertionError("no " + type + " amount");
    }

    private <T> T onBackground(Callable<T> call) throws Exception {
        return background.submit(call).get(10, TimeUnit.SECONDS);
    }

    /** Runs the main looper until the value is there (10 s at most). */
    private static <T> T await(ThrowingSupplier<T> value) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        T result;
        // Null means not ready yet; a supplier can return true or any other non-null marker to end
        // the wait.
        while ((result = value.get()) == null) {
            // The deadline is checked before each idle, so the wait ends in a failure about 10 s
            // after it began.
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return result;
    }

    /**
     * Like Supplier but allowed to throw, so lambdas that wrap onBackground can be passed to
     * await.
     */
    private interface ThrowingSupplier<T> {
        T get() throws Exception;
    }
}
