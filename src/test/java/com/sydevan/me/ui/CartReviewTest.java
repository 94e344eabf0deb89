/*
 * Drives one cart end to end through the UI: a chicken burger is added from the menu, the
 * validated cart's bill and minimum-order warning are checked, and the line is stepped up, down
 * and deleted. A meal is then customized, added, and edited again from its cart line. The helpers
 * below read row 0 of the cart list and the bill in its last row, and each check waits for
 * validation before reading prices.
 */
package com.sydevan.me.ui;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.ui.custonviews.CartStepperView;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The cart of a chicken burger added from the menu that a best seller's add button
 * opens: the stand-in validates and prices it; below the pickup minimum the cart says how much is
 * missing and Place order shows the minimum instead of going on; a line's plus and minus change
 * it and its delete takes it away; a meal's line customized from the cart opens at its own
 * choices and the edit, in its place, keeps those not touched.
 */
@RunWith(RobolectricTestRunner.class)
public class CartReviewTest extends UserRun {

    /**
     * One flow, so the order matters: every later step starts from the screen and cart state the
     * step before it left.
     */
    @Test
    public void validatedBelowTheMinimumThenALinesPlusMinusAndDelete() throws Exception {
        FragmentActivity home = launchHome();
        HomeFragment homeFragment = find(home, HomeFragment.class);
        RecyclerView bestSellers = row(homeFragment.rvHome, 0).findViewById(R.id.rv_products);
        // Best-seller row 1 is the Chicken Burger; its add button opens the menu rather than
        // adding the item directly.
        tap(row(bestSellers, 1).findViewById(R.id.iv_add_product));
        MenuFragment menu = shown(home, MenuFragment.class);
        tap(row(menuPage(menu, 0), 1).findViewById(R.id.tv_add));
        tap(menu.clCart);

        CartFragment cart = shown(home, CartFragment.class);
        // Both the validation result and the enabled Place-order bar are awaited, since the prices
        // below come from that validation.
        waitFor("cart not validated", () -> cart.cartValidation != null && cart.clViewCart.isEnabled());
        List<String> bill = bill(cart);
        assertEquals("AED 14", bill.get(bill.indexOf("Subtotal") + 1));
        // The total is AED 5.95 above the AED 14 subtotal, so it carries charges that validation
        // adds on top of the item price.
        assertEquals("AED 19.95", bill.get(bill.indexOf("Total") + 1));
        assertEquals("19.95 AED", cart.tvPrice.getText().toString());
        // The message implies a minimum of AED 15: the AED 14 subtotal falls AED 1 short.
        assertEquals("Add items worth AED 1 to place your order.", cart.tvMov.getText().toString());
        assertTrue(cart.tvMov.isShown());
        tap(cart.clViewCart);
        Dialog minimum = ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.minimum_amount), ((TextView) minimum.findViewById(R.id.tv_header)).getText().toString());
        // The cart is still the fragment in the full-menu container, so the below-minimum order
        // did not move on to checkout.
        assertSame(cart, home.getSupportFragmentManager().findFragmentById(R.id.fl_full_menu_container));
        tap(minimum.findViewById(R.id.tv_dismiss));

        tap(stepper(cart).addButton);
        // Two burgers at 14 cost 28, which clears the AED 15 minimum, so the warning hides.
        waitFor("two not priced", () -> !cart.tvMov.isShown() && "28 AED".equals(line(cart, R.id.tv_latest_price)));
        tap(stepper(cart).minusView);
        // Back to one burger at 14, under the minimum again, so the warning returns.
        waitFor("one not priced", () -> cart.tvMov.isShown() && "14 AED".equals(line(cart, R.id.tv_latest_price)));
        tap(row(cart.rvCart, 0).findViewById(R.id.iv_delete));
        // Deleting the only line leaves the cart empty, and the empty-state view replaces the
        // list.
        waitFor("cart not emptied", () -> cart.clEmptyErrorContainer.isShown());
        assertEquals(home.getString(R.string.cart_empty), cart.tvErrorTitle.getText().toString());

        home.onBackPressed();
        MenuFragment back = shown(home, MenuFragment.class);
        tap(back.tabLayout.getTabAt(1).view);
        // Meals is tab 1, and row 0 on that page is the meal, whose customize button is tapped
        // here.
        tap(row(menuPage(back, 1), 0).findViewById(R.id.tv_customize));   // Classic Meal
        CustomizeItemsFragmentMenu customize = shown(home, CustomizeItemsFragmentMenu.class);
        waitFor("no steps", () -> customize.customizationAdapter.getItemCount() == 3);
        tap(choice(customize, 1, 1));      // Orange Juice, +3
        tap(customize.tvAddToCart);
        tap(shown(home, MenuFragment.class).clCart);
        CartFragment mealCart = shown(home, CartFragment.class);
        // A meal at 25 plus Orange Juice at +3 gives a line of 28.
        waitFor("meal not in the cart", () -> "28 AED".equals(line(mealCart, R.id.tv_latest_price)));
        // The line's short description is tapped before its customize control; the test keeps this
        // order.
        tap(row(mealCart.rvCart, 0).findViewById(R.id.tv_few_description));
        tap(row(mealCart.rvCart, 0).findViewById(R.id.ll_btn_customize));
        CustomizeItemsFragmentMenu edit = shown(home, CustomizeItemsFragmentMenu.class);
        waitFor("no steps", () -> edit.customizationAdapter.getItemCount() == 3);
        // The edit screen opens at the line's own choices, so its price is 28 and not the base 25.
        assertEquals("28 AED", edit.tvPrice.getText().toString());   // the line's Orange Juice
        tap(choice(edit, 0, 1));           // Onion Rings, +2
        // Adding Onion Rings at +2 to the kept Orange Juice gives 28 + 2 = 30.
        assertEquals("30 AED", edit.tvPrice.getText().toString());
        tap(edit.tvAddToCart);
        CartFragment edited = shown(home, CartFragment.class);
        waitFor("edit not priced", () -> "30 AED".equals(line(edited, R.id.tv_latest_price)));
        assertEquals("• Onion Rings • Orange Juice", line(edited, R.id.tv_customized_des).trim());
        // Only one line remains, so saving the edit replaced the line instead of adding a second
        // one.
        assertEquals(1, edited.cartItems.size());
    }

    private static CartStepperView stepper(CartFragment cart) throws Exception {
        return row(cart.rvCart, 0).findViewById(R.id.tv_add_to_cart);
    }

    private static String line(CartFragment cart, int id) {
        RecyclerView.ViewHolder line = cart.rvCart.findViewHolderForAdapterPosition(0);
        // Returns null while row 0 is not laid out; the callers compare with a literal's equals,
        // so a null simply means "not yet".
        return line == null ? null : ((TextView) line.itemView.findViewById(id)).getText().toString();
    }

    /** The texts of the bill, the list's last row. */
    private static List<String> bill(CartFragment cart) throws Exception {
        // The texts are collected in layout order, so each label comes right before its amount; a
        // missing label makes indexOf return -1, and the caller then reads the first text.
        List<String> bill = new ArrayList<>();
        ViewGroup rows = (ViewGroup) row(cart.rvCart, cart.adapter.getItemCount() - 1);
        collect(rows, bill);
        return bill;
    }

    private static void collect(View view, List<String> texts) {
        // Depth-first: a TextView adds its text, a ViewGroup recurses into its children in order,
        // and any other view adds nothing.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
