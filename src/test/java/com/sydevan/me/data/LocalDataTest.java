/*
 * Robolectric tests of the local data layer. They cover the database opened by DbHelper and held
 * by AppContainer, the menu categories in the cache's live data, the cart lines written through
 * CartViewModel2, and the addresses written through CartController. Database reads run on one io
 * thread through bg. Live data is read by awaitValue, which holds a temporary observer while the
 * looper idles. Every wait gives up after 10 s and fails, reporting the last value seen.
 */
package com.sydevan.me.data;

import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.sydevan.me.data.db.DbHelper;
import com.sydevan.me.data.db.entity.Address;
import com.sydevan.me.data.db.entity.CartItemEntity;
import com.sydevan.me.data.db.entity.ProductDbDto;
import com.sydevan.me.data.model.QuantityChange;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import com.sydevan.me.data.db.entity.AddressEntry;
import app.common.AppContainer;
import app.common.CartController;
import app.common.CartRepoHolder;
import app.common.CartViewModel2;
import app.common.CategoryItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Local data: the seeded menu read by category, the cart's lines and the saved addresses,
 * through the app's own database, cache, cart view model and controller.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalDataTest {
    /**
     * A single thread for database work, shut down after each test so its thread does not outlive
     * the test.
     */
    private final ExecutorService io = Executors.newSingleThreadExecutor();

    @After
    public void tearDown() {
        io.shutdownNow();
    }

    /** The database opens as the app opens it, seeds from the assets, and the menu reads back by category. */
    @Test
    public void seededMenuReadsBackByCategory() throws Exception {
        DbHelper db = DbHelper.getInstance2();
        // The helper's instance and the container's database are the same object, so both paths
        // read one database.
        assertSame(db, AppContainer.getInstance().database);
        List<CategoryItem> categories = menu();
        List<String> names = new ArrayList<>();
        for (CategoryItem c : categories) names.add(c.category.name);
        Collections.sort(names);
        // Names are sorted before the comparison, so the order in which the cache emits categories
        // does not matter.
        assertEquals(List.of("Burgers", "Drinks", "Favorite Orders", "Meals"), names);
        // each category holds its own products from menu_1_en.json, keyed to it
        assertEquals(List.of(101, 102), productIds(category(categories, 1)));
        assertEquals(List.of(103), productIds(category(categories, 2)));
        assertEquals(List.of(301, 302), productIds(category(categories, 3)));
        for (AddressEntry e : category(categories, 3).products) {
            assertEquals(3, e.product.getCatId());
            assertEquals(category(categories, 3).category.langMenuIdCatId, e.product.getLangMenuIdCatId());
        }
        assertEquals("Water", product(categories, 302).product.getName());
        assertEquals("AED", AppContainer.getInstance().cache.getCurrency());
    }

    /**
     * A product added from the menu makes a cart line that the menu shows under the product; more of
     * it raises the line's quantity and price, less lowers it, and down to none removes the line.
     */
    @Test
    public void cartLineAddedChangedAndRemoved() throws Exception {
        ProductDbDto burger = product(menu(), 101).product;
        float price = burger.getFinalPrice();
        // The view model is built directly on a repository holder, not through a
        // ViewModelProvider.
        CartViewModel2 viewModel = new CartViewModel2(new CartRepoHolder(AppContainer.getInstance()));

        // The sixth argument is the product's existing cart lines. An empty list makes the first
        // unit a new line; later calls pass the current lines, so the same line is changed.
        viewModel.updateCartItem(price, price, new QuantityChange(1, true), burger, null, new ArrayList<>(), null, "Menu");
        List<CartItemEntity> lines = cartLines(l -> l.size() == 1);
        assertEquals(101, lines.get(0).productId);
        assertEquals(1, lines.get(0).quantity);
        // the menu shows the line under its product (t_cart joined by langMenuIdProductId)
        List<CartItemEntity> shown = product(awaitValue(AppContainer.getInstance().cache.getCategoriesLiveData(),
                cats -> !product(cats, 101).cartItems.isEmpty()), 101).cartItems;
        assertEquals(lines.get(0).cartId, shown.get(0).cartId);

        viewModel.updateCartItem(price, price, new QuantityChange(2, true), burger, null, shown, null, "Menu");
        lines = cartLines(l -> l.size() == 1 && l.get(0).quantity == 2);
        // sellingPrice holds the price of the whole line, so two units give twice the unit price.
        assertEquals(2 * price, lines.get(0).sellingPrice, 0.001);

        viewModel.updateCartItem(price, price, new QuantityChange(1, false), burger, null, lines, null, "Menu");
        lines = cartLines(l -> l.size() == 1 && l.get(0).quantity == 1);
        assertEquals(price, lines.get(0).sellingPrice, 0.001);

        // Quantity zero on a decrease removes the line, so the wait ends only when the table is
        // empty.
        viewModel.updateCartItem(price, price, new QuantityChange(0, false), burger, null, lines, null, "Menu");
        cartLines(List::isEmpty);
    }

    /**
     * An address saved by the controller is listed for the current country, newest first, saving it
     * again replaces it, and addresses of another country or recent searches are not listed.
     */
    @Test
    public void addressSavedAndListedByCountry() throws Exception {
        CartController controller = new CartController(AppContainer.getInstance());
        String country = AppContainer.getInstance().prefs.getCountryKey();
        LiveData<List<Address>> listed = AppContainer.getInstance().database.getAddressDao().observeByCountry(country);

        Address search = address("s1", "Recent search");
        // Type 2 makes this row a recent search, which is why the listing below ends with two rows
        // rather than three.
        search.savedAddressType = 2;
        // a1 is saved twice. The second save replaces the first instead of adding a row, and its
        // later time puts it first.
        for (Address a : List.of(address("a1", "Home"), address("a2", "Work"), address("a1", "Home, flat 4"), search)) {
            bg(() -> { controller.saveAddressRow(a); return null; });
            Thread.sleep(2);   // each a later updatedAt
        }
        Address abroad = address("k1", "Kuwait");
        abroad.country = "KWT";
        // This row is inserted through the DAO with a country other than the current one, so it is
        // stored but stays out of the observed list.
        bg(() -> { AppContainer.getInstance().database.getAddressDao().insert(abroad); return null; });

        // Waits for exactly two rows: a1 and a2 for the current country, without the KWT row or
        // the search.
        List<Address> rows = awaitValue(listed, l -> l.size() == 2);
        assertEquals("a1", rows.get(0).id);      // saved last
        assertEquals("Home, flat 4", rows.get(0).description);
        assertEquals("a2", rows.get(1).id);
        assertEquals(country, rows.get(1).country);
        // The direct query agrees with the observed list, and the KWT row is found under its own
        // country.
        assertEquals(2, (int) bg(() -> AppContainer.getInstance().database.getAddressDao().getByCountry(country).size()));
        assertEquals(1, (int) bg(() -> AppContainer.getInstance().database.getAddressDao().getByCountry("KWT").size()));
    }

    /**
     * Addresses built here leave country unset; saveAddressRow gives them the current one, as the
     * assertion on a2 shows.
     */
    private static Address address(String id, String description) {
        Address a = new Address();
        a.id = id;
        a.description = description;
        a.lat = 25.2;
        a.lng = 55.3;
        return a;
    }

    /** The categories as the menu screen reads them, once the seeded products are in. */
    private List<CategoryItem> menu() throws Exception {
        // Waits until more than one category is in and every category except id 5000 has products,
        // so a half-seeded menu is never returned.
        return awaitValue(AppContainer.getInstance().cache.getCategoriesLiveData(),
                cats -> cats.size() > 1 && cats.stream().allMatch(c -> c.category.id == 5000 || !c.products.isEmpty()));
    }

    private static CategoryItem category(List<CategoryItem> categories, int id) {
        for (CategoryItem c : categories) if (c.category.id == id) return c;
        // Throwing AssertionError names the missing id, instead of leaving a NullPointerException
        // for later.
        throw new AssertionError("no category " + id);
    }

    private static AddressEntry product(List<CategoryItem> categories, int id) {
        for (CategoryItem c : categories) for (AddressEntry e : c.products) if (e.product.getId() == id) return e;
        throw new AssertionError("no product " + id);
    }

    private static List<Integer> productIds(CategoryItem c) {
        List<Integer> ids = new ArrayList<>();
        for (AddressEntry e : c.products) ids.add(e.product.getId());
        // Sorted so the comparison does not depend on the order of the query.
        Collections.sort(ids);
        return ids;
    }

    /**
     * Idles the looper before each read so that posted writes can run, then reads the cart table
     * on the io thread. It polls every 20 ms for 10 s and fails with the last line count.
     */
    private List<CartItemEntity> cartLines(Predicate<List<CartItemEntity>> until) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        List<CartItemEntity> lines;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            lines = bg(() -> AppContainer.getInstance().database.getCartDao().getAllCartItems());
            if (until.test(lines)) return lines;
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
        fail("cart lines never matched: " + lines.size() + " lines");
        return null;
    }

    private <T> T bg(Callable<T> call) throws Exception {
        // Waits at most 10 s for the io thread's result.
        return io.submit(call).get(10, TimeUnit.SECONDS);
    }

    private static <T> T awaitValue(LiveData<T> live, Predicate<T> until) throws Exception {
        // The no-op observer keeps the live data active so that getValue stays current. It is
        // removed in finally even when the wait fails.
        Observer<T> keep = v -> { };
        live.observeForever(keep);
        try {
            long end = System.currentTimeMillis() + 10_000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                T value = live.getValue();
                if (value != null && until.test(value)) return value;
                Thread.sleep(10);
            }
            fail("live data never matched: " + live.getValue());
            return null;
        } finally {
            live.removeObserver(keep);
        }
    }
}
