/*
 * Checks the home's best-seller rail and its delivery-type tabs. Tapping a best seller opens its
 * customization, adding it returns to the menu, and going back shows the cart badge with one item.
 * Each of the five tabs opens its own ordering screen in the full-menu container, and back returns
 * to the home before the next tab is tried.
 */
package com.sydevan.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.CarhopFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.addlocation.LocationFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.location.drivethru.DriveThruFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

/**
 * The home's own views: a best seller tapped opens its customization and, added, the cart badge
 * counts it, a best seller with a special price shows it; each delivery-type tab opens its way
 * of ordering's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeRailsAndTabsTest extends UserRun {

    @Test
    public void aBestSellerTappedOpensItsCustomizationAndTheBadgeCountsIt() throws Exception {
        FragmentActivity home = launchHome();
        HomeFragment homeFragment = find(home, HomeFragment.class);
        // With the cart empty, the badge is gone entirely rather than showing 0.
        assertEquals(View.GONE, homeFragment.tvCartCount.getVisibility());

        RecyclerView bestSellers = row(homeFragment.rvHome, 0).findViewById(R.id.rv_products);
        View chickenBurger = row(bestSellers, 1);
        // The rail shows the special price of 14, where the menu lists Chicken Burger with a
        // struck price of 16.
        assertEquals("Chicken Burger 14 AED", ((TextView) chickenBurger.findViewById(R.id.tv_product_name)).getText() + " "
                + ((TextView) chickenBurger.findViewById(R.id.tv_product_price)).getText());   // its special price
        tap(row(bestSellers, 0));
        CustomizeItemsFragmentMenu product = shown(home, CustomizeItemsFragmentMenu.class);
        waitFor("no product shown", () -> product.product != null);
        assertEquals("Classic Burger", product.product.getName());
        assertEquals("18 AED", product.tvPrice.getText().toString());
        tap(product.tvAddToCart);
        // Adding from the customization screen lands on the menu, not the home.
        shown(home, MenuFragment.class);

        home.onBackPressed();
        shown(home, HomeFragment.class);
        waitFor("badge not shown", () -> homeFragment.tvCartCount.isShown());
        // The badge counts the single item just added.
        assertEquals("1", homeFragment.tvCartCount.getText().toString());
    }

    @Test
    public void eachDeliveryTypeTabOpensItsScreen() throws Exception {
        FragmentActivity home = launchHome();
        HomeFragment homeFragment = find(home, HomeFragment.class);
        // The list is in tab order, so index i is the screen that tab i must open.
        List<Class<? extends Fragment>> screens = Arrays.asList(LocationFragment.class, DeliveryPickupFragment.class,
                DriveThruFragment.class, CarhopFragment.class, DineInFragment.class);
        for (int tab = 0; tab < screens.size(); tab++) {
            tap(homeFragment.tbDeliveryType.getTabAt(tab).view);
            shown(home, screens.get(tab));
            // The exact class is compared, so a subclass or another screen in the container fails
            // the test.
            assertSame(screens.get(tab), home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container).getClass());
            // Going back to the home before the next tab means every tap starts from the same
            // screen.
            home.onBackPressed();
            shown(home, HomeFragment.class);
        }
    }
}
