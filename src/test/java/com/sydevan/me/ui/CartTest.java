/*
 * Opens a cart holding one product and checks two things. First, tapping the first "complete your
 * meal" card adds a Cola line, and a second tap raises that line's quantity; the total tracks each
 * change. Second, cart instructions are built from a suggested chip and typed text, more text is
 * added at checkout, and the placed order is fetched from the test server to read the joined
 * instructions. The helpers find the suggestion card, a chip by its text, and a product's quantity
 * among the cart lines.
 */
package com.sydevan.me.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydevan.me.R;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.menu.cart.CartAdapterBase;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.cart.viewholders.CartInstructionsViewHolder;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.common.AddressItem;

import static org.junit.Assert.assertEquals;

/**
 * The cart, reached from the launcher through a product of the home: a tap on a
 * "complete your meal" card adds its product; the instructions chosen in the cart and typed
 * at checkout go with the order.
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends UserRun {

    /**
     * Set at the start of each test to the launched activity; the lambdas passed to waitFor read
     * it.
     */
    private FragmentActivity home;

    @Test
    public void upsellCardAddsItsProductAndTheTotalFollows() throws Exception {
        home = (FragmentActivity) launch();
        CartFragment cart = cartWith(home, "Classic Meal");
        waitFor("cart not validated", () -> cart.tvPrice.getText().toString().equals("31.50 AED"));
        View cola = firstCard(cart);
        assertEquals("Cola", ((TextView) cola.findViewById(R.id.tv_name)).getText().toString());
        tap(cola);
        // Each Cola adds 6.30 to the total: 31.50 becomes 37.80.
        waitFor("no Cola line", () -> quantityOf(cart, "Cola") == 1 && cart.tvPrice.getText().toString().equals("37.80 AED"));
        // Two lines: the meal and the new Cola.
        assertEquals(2, cart.cartItems.size());
        tap(firstCard(cart));
        // 37.80 + 6.30 = 44.10. The line count stays at 2, so the second tap raised the Cola
        // line's quantity instead of adding another line.
        waitFor("Cola not two", () -> quantityOf(cart, "Cola") == 2 && cart.tvPrice.getText().toString().equals("44.10 AED"));
        assertEquals(2, cart.cartItems.size());
    }

    @Test
    public void instructionsChosenInTheCartAndTypedAtCheckoutGoWithTheOrder() throws Exception {
        signIn("501234567");
        home = (FragmentActivity) launch();
        HomeFragment homeFragment = shown(home, HomeFragment.class);
        waitFor("no tabs", () -> homeFragment.tbDeliveryType.getTabCount() == 5);
        // The dine-in tab must have a store before the cart can go on to checkout.
        tap(homeFragment.tbDeliveryType.getTabAt(4).view);   // dine-in at store 1
        DineInFragment dineIn = shown(home, DineInFragment.class);
        dineIn.etManualStore.setText("1");
        tap(dineIn.tvManualSubmit);
        tap(dineIn.btnPickupProceed);
        // A back stack count of 0 means the dine-in screen has closed and the home is showing
        // again.
        waitFor("home not back", () -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        CartFragment cart = cartWith(home, "Classic Burger");

        // The instructions row's position comes from the adapter's store, so the test does not
        // depend on how many product rows come before it.
        int row = cart.adapter.store.indexOfType(CartAdapterBase.TYPE_INSTRUCTIONS);
        cart.rvCart.scrollToPosition(row);
        // Gives the list time to lay out the row after scrolling; findViewHolderForAdapterPosition
        // returns null for a row that is not laid out.
        idle(500);
        CartInstructionsViewHolder instructions = (CartInstructionsViewHolder) cart.rvCart.findViewHolderForAdapterPosition(row);
        tap(instructions.header);
        instructions.etInstruction.setText("   ");
        tap(instructions.btnAddInstruction);
        // An instruction made only of spaces must add no chip.
        assertEquals("a blank instruction made a chip", 0, instructions.llUserInstructions.getChildCount());
        tap(chip(instructions.llSuggestedInstructions, "Ring the doorbell"));
        instructions.etInstruction.setText("No onions please");
        tap(instructions.btnAddInstruction);
        // One suggested chip and one typed instruction make two user chips.
        assertEquals(2, instructions.llUserInstructions.getChildCount());

        tap(cart.clViewCart);
        CheckOutFragment checkout = shown(home, CheckOutFragment.class);
        waitFor("no ways to pay", () -> checkout.rvPaymentOptions.getChildCount() > 0 && checkout.cartValidation != null);
        tap(checkout.rvPaymentOptions.getChildAt(0));   // cash
        checkout.etInstructions.setText("Extra napkins");
        tap(checkout.tvMakePayment);
        OrderStatusFragment status = shown(home, OrderStatusFragment.class);

        // The order is read back by the id passed to the status screen, so the check covers what
        // the server stored, not what the screen shows.
        JsonObject order = JsonParser.parseReader(new InputStreamReader(new URL(server.baseUrl() + "order?orderId="
                + status.getArguments().getString("orderId")).openStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // Joined with ", " in the order they were added: the suggestion, the cart's typed text,
        // then the checkout text.
        assertEquals("Ring the doorbell, No onions please, Extra napkins",
                order.getAsJsonObject("data").get("deliveryInstructions").getAsString());
    }

    /** The first card of the cart's "complete your meal" row, scrolled into view. */
    private static View firstCard(CartFragment cart) throws Exception {
        cart.rvCart.scrollToPosition(cart.adapter.store.indexOfType(CartAdapterBase.TYPE_COMPLETE_MEAL));
        // The nested suggestions list exists only once its row is bound, so the test waits for it
        // after scrolling.
        waitFor("no suggestions", () -> cart.rvCart.findViewById(R.id.rv_complete_meal) != null);
        // Child 0 is the first card laid out in the freshly bound list.
        return ((RecyclerView) cart.rvCart.findViewById(R.id.rv_complete_meal)).getChildAt(0);
    }


    private static View chip(ViewGroup chips, String text) {
        for (int i = 0; i < chips.getChildCount(); i++) {
            // Matches on containment, so a chip whose text adds decoration around the suggestion
            // still matches; every child is assumed to be a TextView.
            if (((TextView) chips.getChildAt(i)).getText().toString().contains(text)) {
                return chips.getChildAt(i);
            }
        }
        // Fails the test with the missing suggestion named, instead of returning null.
        throw new AssertionError(text + " not offered");
    }

    private static int quantityOf(CartFragment cart, String product) {
        for (AddressItem line : cart.cartItems) {
            // Returns the quantity of the first line whose product name matches exactly, or 0 when
            // no line has that product.
            if (line.cartItem.product.getName().equals(product)) {
                return line.cartItem.quantity;
            }
        }
        return 0;
    }

}
