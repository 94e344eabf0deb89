/*
 * Robolectric tests that check cart, home and search view model rules against the seeded menu and
 * configuration. setUp waits for the cached configuration and for product 102 to be readable. It
 * then builds the cart and home view models, each from its own ViewModelStore. Database calls run
 * on one background thread through onBackground. Live data results are awaited by idling the main
 * looper in waitFor, which returns on timeout without failing, so the assertions that follow
 * report what was reached.
 */
package app.common;

import android.location.Location;
import android.os.Looper;
import android.view.View;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.google.gson.Gson;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.AddressEntry;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductCustomization;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.data.model.Store;
import com.sydevan.me.ui.custonviews.AddToCartView;
import com.sydevan.me.ui.home.menu.menu.MenuListFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The rules the view models' jobs rest on, on the seeded menu and configuration (country ARE):
 * the cart total through quantity changes, the limited-offer limits, the country's area, the
 * saved address near the device, the default delivery type, the product search and the language
 * switch.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewModelRulesTest {
    /**
     * A single worker thread for database calls, which run off the main thread and are waited on
     * for at most 10 seconds.
     */
    private final ExecutorService background = Executors.newSingleThreadExecutor();
    private AppContainer container;
    private CartViewModel2 cart;
    private HomeViewModel home;

    @Before
    public void setUp() throws Exception {
        container = AppContainer.getInstance();
        // Waits up to 10 s for the configuration. If it never arrives, the test carries on and
        // later fails on its own assertions.
        waitFor(() -> container.cache.getConfigData() != null, 10_000);
        CartController controller = new CartController(container);
        // Polls every 20 ms, for up to 10 s, until findProduct(102) returns a row. The loop ends
        // quietly on timeout.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end
                && onBackground(() -> controller.findProduct(102)) == null; ) {
            Thread.sleep(20);   // the menu is still being seeded
        }
        // Each view model gets a fresh ViewModelStore, so no instance is shared between tests.
        cart = new ViewModelProvider(new ViewModelStore(),
                new ViewModelFactoryHolder(new CartRepoHolder(container))).get(CartViewModel2.class);
        home = new ViewModelProvider(new ViewModelStore(),
                new NavigationViewModelFactory(new CartItemsHolder(container))).get(HomeViewModel.class);
    }

    @Test
    public void cartTotalFollowsTheMenusQuantityChanges() throws Exception {
        MenuListFragment menu = new MenuListFragment();
        // The fragment is never attached; the test sets its viewModel and host fields directly and
        // calls onQuantityChanged itself.
        menu.viewModel = cart;
        menu.host = new NoMenuHost();
        float[] total = {-1f};
        // observeForever keeps the observer active without a lifecycle, and the one-element array
        // lets the lambda store the latest total.
        cart.cartTotalLiveData.observeForever(event -> total[0] = event.peekContent());
        ProductDbDto chicken = product(102);   // 16.00, on special at 14.00
        ProductDbDto classic = product(101);   // 18.00

        // Totals add up across the calls. One chicken at 14 gives 14, two give 28, and adding a
        // classic at 18 gives 46. Dropping to one chicken gives 32, and zero chicken removes its
        // line, leaving 18.
        menu.onQuantityChanged(null, 0, new QuantityChange(1, true), chicken, null, null);
        assertTotal(total, 14f);
        menu.onQuantityChanged(null, 0, new QuantityChange(2, true), chicken, null, null);
        assertTotal(total, 28f);
        menu.onQuantityChanged(null, 1, new QuantityChange(1, true), classic, null, null);
        assertTotal(total, 46f);
        menu.onQuantityChanged(null, 0, new QuantityChange(1, false), chicken, null, null);
        assertTotal(total, 32f);
        menu.onQuantityChanged(null, 0, new QuantityChange(0, false), chicken, null, null);   // the line goes
        assertTotal(total, 18f);
    }

    @Test
    public void limitedOffersAreHeldToTheCountrysItemAndCartLimits() throws Exception {
        // ARE allows 5 of one limited offer and 10 limited-offer items in the cart.
        List<String> answers = new ArrayList<>();
        AddToCartView.Listener listener = new AddToCartView.Listener() {
            @Override
            public void onAllowed() {
                answers.add("allowed");
            }

            @Override
            public void onLimitExceeded(int limit, String message, String placeholder) {
                answers.add(limit + " " + message.replace(placeholder, String.valueOf(limit)));
            }
        };
        // Before any limited offer is in the cart, only the per-item limit of 5 applies. So 5 is
        // allowed, and 6 is refused with 5 put in place of the placeholder.
        cart.validateLtoLimits(5, listener);
        cart.validateLtoLimits(6, listener);
        assertEquals("allowed", answers.get(0));
        assertEquals("5 You can add up to 5 of this limited time offer.", answers.get(1));

        ProductDbDto first = product(101);
        ProductDbDto second = product(102);
        // Flagging both products as limited offers makes their units count toward the cart-wide
        // limit of 10.
        first.setLimitedOffer(1);
        second.setLimitedOffer(1);
        addUnits(first, 5);
        addUnits(second, 4);
        waitFor(() -> limitedOffersInCart() == 9, 10_000);
        cart.validateLtoLimits(5, listener);   // 9 in the cart: one more still fits
        assertEquals("allowed", answers.get(2));

        addUnits(second, 1);
        waitFor(() -> limitedOffersInCart() == 10, 10_000);
        // With 10 already in the cart, even one more unit breaks the cart-wide limit, so the
        // answer carries 10 rather than the per-item 5.
        cart.validateLtoLimits(1, listener);
        assertEquals("10 Your cart can hold up to 10 limited time offer items.", answers.get(3));
        assertEquals(4, answers.size());
    }

    @Test
    public void aLocationIsInsideOrOutsideTheCountrysArea() {
        // The country key from preferences is upper-cased before it is used to look up the country
        // and its geofence polygon.
        List<com.google.android.gms.maps.model.LatLng> are =
                AppUtils.getGeoFenceLatLngs(AppUtils.findCountryByName(container.prefs.getCountryKey().toUpperCase()));
        assertTrue(GeoUtils.isPointInPolygon(25.2048, 55.2708, are, true));    // Dubai
        assertTrue(GeoUtils.isPointInPolygon(24.5, 52.5, are, true));          // below the slanted coast edge
        assertFalse(GeoUtils.isPointInPolygon(25.0, 52.5, are, true));         // the sea beyond it
        assertFalse(GeoUtils.isPointInPolygon(29.3759, 47.9774, are, true));   // Kuwait City

        // Outside the country, the home is told which served country the device is in, if any.
        home.onLocationOutsideCountry(location(29.3759, 47.9774));
        // A point in Kuwait City gives the KWT key. A point in no served country gives an empty
        // string, not null.
        assertEquals("KWT", home.countryName.getValue());
        home.onLocationOutsideCountry(location(24.7136, 46.6753));   // Riyadh: none served
        assertEquals("", home.countryName.getValue());
    }

    @Test
    public void aSavedAddressWithinTheVicinityIsFoundForTheDevicesLocation() throws Exception {
        Location device = location(25.2048, 55.2708);
        CartController controller = new CartController(container);
        onBackground(() -> {
            // Both rows should be passed over: the far one at about 200 m, and the near one
            // inserted straight through the DAO with country KWT.
            controller.saveAddressRow(address("far", 25.2048 + 0.0018));   // about 200 m away
            Address abroad = address("abroad", 25.2048 + 0.0001);           // 11 m, but saved in KWT
            abroad.country = "KWT";
            container.database.getAddressDao().insert(abroad);
            return null;
        });
        // With only those rows saved, no address is returned, which shows that both the distance
        // limit and the country filter apply.
        assertNull(onBackground(() -> home.repository.findNearbyAddress(device)));

        onBackground(() -> {
            controller.saveAddressRow(address("near", 25.2048 + 0.0005));   // about 55 m away
            return null;
        });
        // fetchAddressForLocation fills its live data later, so the test idles the looper until a
        // value appears.
        MutableLiveData<Address> found = home.fetchAddressForLocation(device);
        waitFor(() -> found.getValue() != null, 10_000);
        assertEquals("near", found.getValue().id);
    }

    @Test
    public void theDeliveryTypeDefaultsToTheCountrysPickupScreenUntilAChoiceIsSaved() {
        // applyConfig sets the default order type from the configuration, and for this country
        // that default is STORE.
        new CartController(container).applyConfig();
        assertEquals("STORE", cart.getOrderType());

        // A plain address selects DELIVERY. A store selects its addressSubType, so PICKUP with
        // subtype CARHOP gives CARHOP.
        cart.onAddressSelected(address("home", 25.2));
        assertEquals("DELIVERY", cart.getOrderType());
        cart.onAddressSelected(store("PICKUP", "CARHOP"));
        assertEquals("CARHOP", cart.getOrderType());
        cart.onAddressSelected(store("DINEIN", "DINEIN"));
        assertEquals("DINEIN", cart.getOrderType());
        cart.onAddressSelected(store("DRIVETHRU", "DRIVETHRU"));
        assertEquals("DRIVETHRU", cart.getOrderType());
        // Saving a confirmed map location switches the order type back to DELIVERY after a store
        // was chosen.
        home.saveCurrentLocation(location(25.2, 55.27));   // a confirmed map location
        assertEquals("DELIVERY", cart.getOrderType());
    }

    @Test
    public void searchFindsTheMenusProductsByNameOnce() throws Exception {
        SearchViewModel search = new SearchViewModel(new SearchRepository(container));
        List<String> found = new ArrayList<>();
        // The observer rebuilds the list on each emission, so found holds only the latest results,
        // and a duplicate match would show up as a second entry.
        search.searchResults.observeForever(entries -> {
            found.clear();
            for (AddressEntry entry : entries) {
                found.add(entry.product.getName());
            }
        });
        // The query is set only after the repository has loaded its items, so the search runs over
        // a filled list.
        waitFor(() -> !search.repository.allItems.isEmpty(), 10_000);
        search.searchQuery.setValue("chick");
        waitFor(() -> !found.isEmpty(), 10_000);
        // The lower-case query matches Chicken Burger, so the match ignores case, and the single
        // entry shows the product is listed once.
        assertEquals(List.of("Chicken Burger"), found);
    }

    @Test
    public void aLanguageSwitchBringsTheConfigurationOfThatLanguage() throws Exception {
        assertEquals("En", container.cache.getConfigData().language);
        // The switch finishes later, so the test waits up to 10 s for the cached configuration to
        // report Ar.
        cart.switchLanguage("Ar");
        waitFor(() -> "Ar".equals(container.cache.getConfigData().language), 10_000);
        assertEquals("Ar", container.cache.getConfigData().language);
    }

    private ProductDbDto product(int id) throws Exception {
        // Runs the lookup on the background thread and returns only the product part of its
        // result.
        return onBackground(() -> new CartController(container).findProduct(id).product);
    }

    private void addUnits(ProductDbDto product, int units) {
        for (int i = 0; i < units; i++) {
            // Each call adds one unit, passing the running count i + 1 as the new quantity and the
            // product's final price as the unit price.
            cart.updateCartItem(product.getFinalPrice(), 0f, new QuantityChange(i + 1, true), product, null, null, null, "test");
        }
    }

    /**
     * Sums the quantities of lines whose product is flagged as a limited offer; a null cart list
     * counts as zero.
     */
    private int limitedOffersInCart() {
        List<AddressItem> lines = container.cache.getCartUiDtoLiveData().getValue();
        int count = 0;
        if (lines != null) {
            for (AddressItem line : lines) {
                count += line.cartItem.product.getLimitedOffer() == 1 ? line.cartItem.quantity : 0;
            }
        }
        return count;
    }

    private static void assertTotal(float[] total, float expected) throws InterruptedException {
        // Polls for up to 5 s until the total reaches the expected value, then asserts, so a
        // timeout reports the last total seen.
        waitFor(() -> Math.abs(total[0] - expected) < 0.001f, 5_000);
        assertEquals(expected, total[0], 0.001f);
    }

    /**
     * Builds an ARE address on a fixed longitude, so its distance from the device point depends
     * only on the latitude offset; 0.0005 degrees is about 55 m.
     */
    private static Address address(String id, double lat) {
        Address address = new Address();
        address.id = id;
        address.addressId = id;
        address.lat = lat;
        address.lng = 55.2708;
        address.country = "ARE";
        return address;
    }

    private static Store store(String type, String subType) {
        // Parses the store from JSON, so only storeId, addressType and addressSubType are set.
        return new Gson().fromJson("{\"storeId\":\"7\",\"addressType\":\"" + type + "\",\"addressSubType\":\"" + subType + "\"}",
                Store.class);
    }

    private static Location location(double lat, double lng) {
        Location location = new Location("gps");
        location.setLatitude(lat);
        location.setLongitude(lng);
        return location;
    }

    private <T> T onBackground(Callable<T> work) throws Exception {
        // Blocks for at most 10 s, so a stuck database call fails the test with a timeout instead
        // of hanging it.
        return background.submit(work).get(10, TimeUnit.SECONDS);
    }

    /** Idles the main looper until done holds or the time runs out. */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The menu's host activity, of which the quantity change uses only the fly-to-cart image. */
    private static final class NoMenuHost implements MenuListFragment.MenuListListener {
        @Override
        public void onProductCustomize(ProductDbDto product, ProductCustomization customization, List<CartItemEntity> itemList) {
        }

        @Override
        public void openCustomizationForEdit() {
        }

        @Override
        public void onMenuSearchItemClick(View view, String imageUrl, SearchItemCallback callback) {
        }

        @Override
        public void refreshCartItems() {
        }
    }
}
