/*
 * Browses the menu. "View all" opens one tab per category, the mega menu switches to a category,
 * and a drink's size chosen in its row is kept by its cart line. A meal opened from the home's
 * second row is customized step by step, and its price and chosen options carry into the cart. The
 * helpers read each product row's name and price and the text of a view by id.
 */
package com.sydevan.me.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.ui.custonviews.AddOnsStepperView;
import com.sydevan.me.ui.custonviews.MegaMenuBottomSheet;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The menu opened from the best sellers' "view all": a tab per category, a category's
 * products with their prices, the mega menu's choice of a category, a drink's size picked in its
 * row and kept by its cart line; a meal customized from the
 * menu opened by the home's banner: the price follows the choices and the cart line keeps them.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuBrowsingTest extends UserRun {

    @Test
    public void categoriesAsTabsWithTheirProductsAndPricesAndTheMegaMenu() throws Exception {
        FragmentActivity home = launchHome();
        HomeFragment homeFragment = find(home, HomeFragment.class);
        // "View all" sits in home row 0, the best sellers.
        tap(row(homeFragment.rvHome, 0).findViewById(R.id.tv_view_all));
        MenuFragment menu = shown(home, MenuFragment.class);
        // Four categories are expected, the last being the user's favorite orders.
        waitFor("no tabs", () -> menu.tabLayout.getTabCount() == 4);
        List<String> tabs = new ArrayList<>();
        for (int i = 0; i < menu.tabLayout.getTabCount(); i++) {
            tabs.add(String.valueOf(menu.tabLayout.getTabAt(i).getText()));
        }
        assertEquals(Arrays.asList("Burgers", "Meals", "Drinks", "Favorite Orders"), tabs);
        assertEquals(0, menu.vpMenu.getCurrentItem());
        RecyclerView burgers = menuPage(menu, 0);
        assertEquals(Arrays.asList("Classic Burger 18 AED", "Chicken Burger 14 AED"), products(burgers));
        // The Chicken Burger row also shows its struck-through regular price of 16, above its 14.
        assertEquals("16 AED", text(row(burgers, 1), R.id.tv_strike_price));

        tap(menu.getView().findViewById(R.id.iv_menu));
        MegaMenuBottomSheet megaMenu = shown(home, MegaMenuBottomSheet.class);
        RecyclerView categories = megaMenu.getView().findViewById(R.id.rv_categories);
        assertEquals("Drinks", text(row(categories, 2), R.id.tv_name));
        tap(row(categories, 2));
        // Choosing a category in the mega menu moves the pager, and the selected tab follows it.
        waitFor("drinks not shown", () -> menu.vpMenu.getCurrentItem() == 2);
        assertEquals(2, menu.tabLayout.getSelectedTabPosition());
        assertEquals(Arrays.asList("Cola 6 AED", "Water 2 AED"), products(menuPage(menu, 2)));

        ViewGroup sizes = row(menuPage(menu, 2), 0).findViewById(R.id.fl_sizes);
        // Child 1 of the size group is Large, picked before the row's add button is tapped.
        tap(sizes.getChildAt(1));          // Large
        tap(row(menuPage(menu, 2), 0).findViewById(R.id.tv_add));
        tap(menu.clCart);
        CartFragment cart = shown(home, CartFragment.class);
        waitFor("cart not validated", () -> cart.cartValidation != null);
        View line = row(cart.rvCart, 0);
        assertEquals("Large", text(line, R.id.tv_selected_bev));
        // Large costs 8 against Cola's listed 6 AED, and the line shows that price.
        assertEquals("8 AED", text(line, R.id.tv_latest_price));
    }

    @Test
    public void aMealsPriceFollowsItsChoicesAndItsCartLineKeepsThem() throws Exception {
        FragmentActivity home = launchHome();
        HomeFragment homeFragment = find(home, HomeFragment.class);
        tap(row(homeFragment.rvHome, 1));
        MenuFragment menu = shown(home, MenuFragment.class);
        // Home row 1 opens the menu already on the Meals tab, page 1.
        waitFor("meals not shown", () -> menu.categories != null && menu.vpMenu.getCurrentItem() == 1);
        View meal = row(menuPage(menu, 1), 0);
        assertEquals("Classic Meal", text(meal, R.id.tv_name));
        tap(meal.findViewById(R.id.tv_customize));

        CustomizeItemsFragmentMenu customize = shown(home, CustomizeItemsFragmentMenu.class);
        waitFor("no steps", () -> customize.customizationAdapter.getItemCount() == 3);
        // The meal's base price before any choice.
        assertEquals("25 AED", customize.tvPrice.getText().toString());
        tap(choice(customize, 0, 1));      // Onion Rings, +2
        // 25 + 2 = 27.
        assertEquals("27 AED", customize.tvPrice.getText().toString());
        tap(choice(customize, 1, 1));      // Orange Juice, +3
        AddOnsStepperView cheese = choice(customize, 2, 0).findViewById(R.id.stepper);
        tap(cheese.tvAdd);                 // Extra Cheese, +1.5
        // Orange Juice +3 and Extra Cheese +1.5 give 27 + 3 + 1.5 = 31.50.
        assertEquals("31.50 AED", customize.tvPrice.getText().toString());
        tap(customize.tvAddToCart);

        MenuFragment back = shown(home, MenuFragment.class);
        waitFor("cart bar", () -> back.clCart.isShown());
        // The menu's cart bar shows the same price, 31.50.
        assertEquals("31.50 AED", back.tvPrice.getText().toString());
        tap(back.clCart);
        CartFragment cart = shown(home, CartFragment.class);
        View line = row(cart.rvCart, 0);
        assertEquals("• Onion Rings • Orange Juice", text(line, R.id.tv_customized_des).trim());
        // The add-ons text is passed as the message, so a failure shows what the line actually
        // said.
        assertTrue(text(line, R.id.tv_add_ons), text(line, R.id.tv_add_ons).contains("1 - Extra Cheese"));
        assertEquals("31.50 AED", text(line, R.id.tv_latest_price));
    }

    /** Each product row of the list as its name and price. */
    private static List<String> products(RecyclerView list) throws Exception {
        List<String> products = new ArrayList<>();
        // Goes through the adapter's count, not the views currently attached, so every product is
        // listed.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View product = row(list, i);
            products.add(text(product, R.id.tv_name) + " " + text(product, R.id.tv_price));
        }
        return products;
    }

    private static String text(View view, int id) {
        // Assumes the view with that id is a TextView and that it is present in the given view.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
