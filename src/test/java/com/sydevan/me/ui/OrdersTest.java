/*
 * Exercises what happens after an order is placed, driving the app through Robolectric as a
 * signed-in user: a card payment retried after failing, tracking, low ratings and feedback,
 * reorders, and the history with a favourite. Every order is built the same way: checkoutWith
 * signs in, launches the app and keeps the activity in home, then checkoutFromHome picks a pickup
 * store, fills the cart and opens the checkout. The tests steer the server from the superclass
 * directly (advanceOrder, feedbackOn) and also read it back over HTTP through get, using the app's
 * saved token. The payment page is never run by the app itself: paymentPage builds it from the
 * recorded intent and hands its result back to home.
 */
package com.sydevan.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sydevan.me.R;
import com.sydevan.me.ui.feedback.FeedbackFragment;
import com.sydevan.me.ui.feedback.OrderSelectionFragment;
import com.sydevan.me.ui.home.HomeContext;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.home.menu.track_order.TrackOrderStatusFragment;
import com.sydevan.me.ui.home.profile.orders.favoriteorders.FavoriteOrdersFragment;
import com.sydevan.me.ui.home.profile.orders.orderdetails.OrderDetailsFragment;
import com.sydevan.me.ui.home.profile.orders.orderhistory.OrderHistoryFragment;
import com.sydevan.me.ui.onboarding.splash.SplashActivity;
import com.sydevan.me.ui.orderstatus.OrderStatusFragment;
import com.sydevan.me.ui.webview.WebviewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.common.AddressItem;
import app.common.AppContainer;
import app.common.AppPrefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders after they are placed, each from the launcher by a user who signed in before,
 * ordering a burger for pickup at a store through the home, the cart and the checkout.
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest extends UserRun {

    /**
     * Row positions in the checkout's payment list, since pay taps
     * rvPaymentOptions.getChildAt(method); they only hold while cash is the first row and card the
     * second.
     */
    private static final int CASH = 0, CARD = 1;

    /**
     * The activity the last launch or follow ended at; set by checkoutWith, replaced in the
     * reorder test, and read by every helper that looks up fragments or started activities.
     */
    private FragmentActivity home;

    @After
    public void unpaid() {
        // The payment answer is held statically by WebviewActivity, so a paid result set by one
        // test would otherwise still be in place for the next.
        WebviewActivity.setPaymentResult(false);
    }

    @Test
    public void cardUnpaidIsPaidAgainForTheSameOrder() throws Exception {
        CheckOutFragment checkout = checkoutWith("Classic Burger");
        pay(checkout, CARD);
        // The first page answers unpaid, so the checkout stays open and only shows the failure
        // toast.
        String orderId = paymentPage(false);
        assertEquals(home.getString(R.string.payment_failed), ShadowToast.getTextOfLatestToast());

        // Paying again from the same checkout must reuse the order: the second page carries the
        // same orderId, and the server holds exactly one order across its current and past lists.
        tap(checkout.tvMakePayment);
        assertEquals(orderId, paymentPage(true));
        assertEquals(1, ordersOnServer());
        OrderStatusFragment status = shown(home, OrderStatusFragment.class);
        assertEquals(orderId, status.getArguments().getString("orderId"));
        // Emptying the cart can land after the status screen appears, so this polls instead of
        // asserting once; a null cart value counts as not yet emptied.
        waitFor("cart not emptied", () -> {
            List<AddressItem> lines = AppContainer.getInstance().cache.getCartUiDtoLiveData().getValue();
            return lines != null && lines.isEmpty();
        });
    }

    @Test
    public void trackingFollowsTheStandInsStatus() throws Exception {
        OrderStatusFragment status = placedInCash();
        String orderId = status.orderId;
        tap(status.tvTrackOrder);
        TrackOrderStatusFragment track = shown(home, TrackOrderStatusFragment.class);
        // Waiting for Pending first gives the two advances below a known starting point, so two
        // steps must end at Being prepared.
        waitFor("not pending", () -> track.tvStatus.getText().toString().equals("Pending"));
        server.advanceOrder(orderId);
        server.advanceOrder(orderId);
        // The screen only fetches the new status when refresh is tapped.
        tap(track.tvRefresh);
        waitFor("status not followed", () -> track.tvStatus.getText().toString().equals("Being prepared"));
        // Only the steps already reached are enabled: preparing is on, on-the-way is still off.
        assertTrue(track.tvStepPreparing.isEnabled());
        assertFalse(track.tvStepOnTheWay.isEnabled());
    }

    @Test
    public void aLowRatingOpensFeedbackAndTheCommentReachesTheStandIn() throws Exception {
        OrderStatusFragment status = placedInCash();
        String orderId = status.orderId;
        tap(status.clFeedbackHeaderView);
        // Sending with no reason picked is refused with the select-reason toast, and nothing
        // reaches the server for the order.
        tap(status.btnSend);
        assertEquals(home.getString(R.string.select_reason), ShadowToast.getTextOfLatestToast());
        assertTrue(server.feedbackOn(orderId).isEmpty());

        // The rating row only appears once the order is delivered and the status screen has
        // fetched again.
        delivered(orderId);
        tap(status.tvRefresh);
        waitFor("no rating offered", () -> status.clRatingContainer.isShown());
        status.ratingBar.setRating(2f);   // the bar's own change listener, as a drag on it calls it
        FeedbackFragment feedback = shown(home, FeedbackFragment.class);
        feedback.etComment.setText("The fries were cold");
        tap(feedback.btnSubmit);
        // The server gets two records for the order: the rating first, then the typed comment.
        waitFor("comment not sent", () -> server.feedbackOn(orderId).size() == 2);
        assertEquals(2, server.feedbackOn(orderId).get(0).get("rating").getAsInt());
        assertEquals("The fries were cold", server.feedbackOn(orderId).get(1).get("description").getAsString());
    }

    @Test
    public void feedbackGoesToTheOrderPickedInsteadOfTheRatedOne() throws Exception {
        // Two delivered orders, so the feedback screen has a second order to switch to; the second
        // one is the order rated.
        String first = placedInCash().orderId;
        delivered(first);
        OrderStatusFragment status = placedAgain();
        delivered(status.orderId);
        tap(status.tvRefresh);
        waitFor("no rating offered", () -> status.clRatingContainer.isShown());
        status.ratingBar.setRating(2f);
        FeedbackFragment feedback = shown(home, FeedbackFragment.class);
        tap(feedback.getView().findViewById(R.id.tv_change_order));
        OrderSelectionFragment selection = shown(home, OrderSelectionFragment.class);
        waitFor("the two orders are not offered", () -> selection.rvOrderList.getChildCount() == 2);
        // The list's order is not assumed: the adapter is asked where the first order is, and that
        // row is tapped.
        tap(selection.rvOrderList.getChildAt(selection.adapter.orders.get(0).getId().equals(first) ? 0 : 1));
        waitFor("feedback not back", () -> feedback.isResumed() && feedback.getView() != null);
        tap(feedback.btnSubmit);
        // Exactly one rating is expected across the two orders; the assertion below wants it on
        // the order picked, and its message describes the failing case.
        waitFor("no rating sent", () -> server.feedbackOn(first).size() + server.feedbackOn(status.orderId).size() == 1);
        assertEquals("the rating went to the order rated, not to the one picked", 1, server.feedbackOn(first).size());
    }

    @Test
    public void reorderFromTheShortcutAndFromTheHomeCard() throws Exception {
        String orderId = placedInCash().orderId;
        delivered(orderId);

        // the launcher's reorder shortcut, with the intent createReorderShortcut gives it (the
        // seeded countries have one-click off, so the app publishes none): the app starts again
        Intent shortcut = new Intent(home, SplashActivity.class).setAction("REORDER_ACTION").putExtra("REORDER_DATA", orderId);
        // Starting through splash gives a new activity, so home is replaced and every later lookup
        // uses it.
        home = (FragmentActivity) follow(SplashActivity.class, shortcut);
        CartFragment cart = shown(home, CartFragment.class);
        // burgersInCart reports 0 unless the cart holds exactly one line, so an extra line fails
        // this wait as well.
        waitFor("the burger is not in the cart", () -> burgersInCart() == 1);

        home.onBackPressed();
        HomeFragment homeFragment = shown(home, HomeFragment.class);
        waitFor("no reorder card", () -> homeFragment.rvHome.findViewById(R.id.btn_reorder) != null);
        tap(homeFragment.rvHome.findViewById(R.id.btn_reorder));
        // the reorder puts the order's lines in the cart in place of its lines, and opens it
        waitFor("the cart is not opened again", () -> find(home, CartFragment.class) != null && find(home, CartFragment.class) != cart);
        // Still a quantity of 1, not 2, after the same order was added again.
        assertEquals(1, burgersInCart());
    }

    @Test
    public void historyDetailsAndAFavouriteOrder() throws Exception {
        String first = placedInCash().orderId;
        delivered(first);
        String second = placedAgain().orderId;
        delivered(second);
        // Back to home from the second order's status screen.
        tap(shown(home, OrderStatusFragment.class).ivHome);

        HomeFragment homeFragment = shown(home, HomeFragment.class);
        tap(homeFragment.ivMenu);
        // Lets the drawer finish opening before its entry is tapped.
        frames(home, 500);
        tap(menuItem(homeFragment, R.string.order_history));
        OrderHistoryFragment history = shown(home, OrderHistoryFragment.class);
        waitFor("the two orders are not listed", () -> history.rvOrderList.getChildCount() == 2);
        // Row 1 is expected to be the first order placed, which the next assertion checks.
        tap(history.rvOrderList.getChildAt(1));
        OrderDetailsFragment details = shown(home, OrderDetailsFragment.class);
        assertEquals(first, details.orderInfo.getId());
        home.onBackPressed();
        waitFor("history not back", () -> history.isResumed() && history.rvOrderList.getChildCount() == 2);
        frames(home, 500);   // the rebuilt view is handed the last page again, posted to its list
        // The list must still hold two orders after the view is rebuilt and handed the last page
        // again, not four.
        assertEquals("the history lists its orders twice", 2, history.adapter.orders.size());
        tap(history.rvOrderList.getChildAt(1).findViewById(R.id.iv_fav_order));
        // The heart's change is checked on the server, read over HTTP, not on the screen.
        waitFor("not kept favourite", () -> isFavoriteOnServer(first));

        home.onBackPressed();
        HomeFragment homeAgain = shown(home, HomeFragment.class);
        // the order cards now head the home's list: the best sellers below them, scrolled into view
        waitFor("no best sellers", () -> homeAgain.homeAdapter.getItemCount() == 7);
        int bestSellers = 0;
        // A linear scan of view types for the best-sellers row, whose position moves when order
        // cards are added above it.
        while (homeAgain.homeAdapter.getItemViewType(bestSellers) != HomeContext.TYPE_BEST_SELLERS) {
            bestSellers++;
        }
        tap(row(homeAgain.rvHome, bestSellers).findViewById(R.id.tv_view_all));
        tap(tab(shown(home, MenuFragment.class).tabLayout, "Favorite Orders"));
        frames(home, 1000);   // the pager scrolls to the tab's page as it is drawn
        FavoriteOrdersFragment favourites = shown(home, FavoriteOrdersFragment.class);
        waitFor("the favourite is not listed", () -> favourites.rvOrderList.getChildCount() == 1);
        assertEquals(first, favourites.adapter.orders.get(0).getId());
        // Tapping the heart again removes the favourite: the empty state shows and the server no
        // longer marks it.
        tap(favourites.rvOrderList.getChildAt(0).findViewById(R.id.iv_fav_order));
        waitFor("the list is not empty again", () -> favourites.clEmptyOrderContainer.isShown());
        assertFalse(isFavoriteOnServer(first));
    }

    /** A burger ordered and paid in cash: its status screen. */
    private OrderStatusFragment placedInCash() throws Exception {
        pay(checkoutWith("Classic Burger"), CASH);
        return shown(home, OrderStatusFragment.class);
    }

    private static int burgersInCart() {
        List<AddressItem> lines = AppContainer.getInstance().cache.getCartUiDtoLiveData().getValue();
        // Returns the quantity of the single cart line, or 0 when the cart is null, empty or holds
        // more than one line.
        return lines == null || lines.size() != 1 ? 0 : lines.get(0).cartItem.quantity;
    }

    /** From the order's status screen back home (a placed order clears the store chosen), and another burger ordered in cash. */
    private OrderStatusFragment placedAgain() throws Exception {
        tap(shown(home, OrderStatusFragment.class).ivHome);
        pay(checkoutFromHome("Classic Burger"), CASH);
        return shown(home, OrderStatusFragment.class);
    }

    private boolean isFavoriteOnServer(String orderId) {
        try {
            // A favourite is stored as the integer 1 in the order's data; any other value reads as
            // not favourite.
            return get("order?orderId=" + orderId).getAsJsonObject("data").get("isFavorite").getAsInt() == 1;
        } catch (Exception e) {
            // Checked failures become assertion errors so this can be called from the waitFor
            // condition, which declares none.
            throw new AssertionError(e);
        }
    }

    /** The side menu's link of that label. */
    private static View menuItem(HomeFragment homeFragment, int label) {
        String text = homeFragment.getString(label);
        for (int i = 0; i < homeFragment.llMenuItems.getChildCount(); i++) {
            View row = homeFragment.llMenuItems.getChildAt(i);
            // Entries are matched on the label's full text in the current language, not on their
            // position.
            if (((TextView) row.findViewById(R.id.tv_side_menu_item)).getText().toString().equals(text)) {
                return row;
            }
        }
        throw new AssertionError(text + " not in the side menu");
    }

    /** The tab showing the text. */
    private static View tab(TabLayout tabs, String text) {
        for (int i = 0; i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            View view = tab.getCustomView();
            // The label is read from the custom view when it is a TextView, else from a
            // tv_tab_text inside it, else from the tab's own text.
            CharSequence shown = view instanceof TextView ? ((TextView) view).getText()
                    : view != null && view.findViewById(R.id.tv_tab_text) != null ? ((TextView) view.findViewById(R.id.tv_tab_text)).getText() : tab.getText();
            // Compared ignoring case, so a label shown in capitals still matches.
            if (shown != null && shown.toString().equalsIgnoreCase(text)) {
                // The tab's view is returned because that is what takes the tap.
                return tab.view;
            }
        }
        throw new AssertionError(text + " not a tab");
    }

    private void delivered(String orderId) {
        // Each pass advances one step, then reads the status over HTTP; the loop stops at
        // DELIVERED or as soon as advanceOrder returns false.
        while (server.advanceOrder(orderId) && !"DELIVERED".equals(statusOnServer(orderId))) {
            // one step at a time
        }
    }

    /** Signed in, from the launcher to a pickup store's home, the product from its page, the cart, the checkout. */
    private CheckOutFragment checkoutWith(String product) throws Exception {
        server.setStatusInterval(0);
        // Signing in before the launch makes the app start as that user.
        signIn("501234567");
        home = (FragmentActivity) launch();
        return checkoutFromHome(product);
    }

    /** From home: pickup at a store of Dubai, the product from its page, the cart, the checkout. */
    private CheckOutFragment checkoutFromHome(String product) throws Exception {
        HomeFragment homeFragment = shown(home, HomeFragment.class);
        // The delivery-type tabs are filled in later; tab 1 is the one that opens the pickup
        // screen below.
        waitFor("no tabs", () -> homeFragment.tbDeliveryType.getTabCount() == 5);
        tap(homeFragment.tbDeliveryType.getTabAt(1).view);
        DeliveryPickupFragment pickup = shown(home, DeliveryPickupFragment.class);
        waitFor("no cities", () -> !pickup.cities.isEmpty());
        choose(pickup.etCityAuto, "Dubai");
        // The second store row once Dubai is chosen.
        tap(pickup.rvStores.getChildAt(1));
        tap(pickup.btnPickupProceed);
        // An empty back stack means the pickup screen has closed and home is showing again.
        waitFor("home not back", () -> home.getSupportFragmentManager().getBackStackEntryCount() == 0);
        CartFragment cart = cartWith(home, product);
        // The cart only lets the user go on once its validation has come back.
        waitFor("the cart is not validated", () -> cart.clViewCart.isEnabled());
        tap(cart.clViewCart);
        CheckOutFragment checkout = shown(home, CheckOutFragment.class);
        // Also waits for cartValidation, so the make-payment tap below finds the checkout ready.
        waitFor("no ways to pay", () -> checkout.rvPaymentOptions.getChildCount() > 0 && checkout.cartValidation != null);
        return checkout;
    }

    private static void pay(CheckOutFragment checkout, int method) throws Exception {
        tap(checkout.rvPaymentOptions.getChildAt(method));
        tap(checkout.tvMakePayment);
    }

    /** The payment page opened for an order answers paid or not, and home takes its answer; the order's id. */
    private String paymentPage(boolean paid) throws Exception {
        // The make-payment tap started the web view for a result; this fails if something else was
        // started.
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(WebviewActivity.class.getName(), request.intent.getComponent().getClassName());
        // The answer is set before the page is built and closed.
        WebviewActivity.setPaymentResult(paid);
        Activity page = Robolectric.buildActivity(WebviewActivity.class, request.intent).setup().get();
        // Closing the page with its back button is what sets the result code it returns.
        tap(page.findViewById(R.id.iv_back));
        // The page's result is delivered to home the way the system would hand it back.
        shadowOf(home).receiveResult(request.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        idle(500);
        // The order id is read from the request intent, so both payment attempts can be compared.
        return request.intent.getStringExtra("orderId");
    }

    private String statusOnServer(String orderId) {
        try {
            return get("order?orderId=" + orderId).getAsJsonObject("data").get("status").getAsString();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private JsonObject get(String path) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        // Sends the same bearer token the app saved at sign-in, so the server answers for this
        // user.
        connection.setRequestProperty("Authorization", "Bearer " + AppPrefs.getInstance().getAuthToken());
        return JsonParser.parseReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** How many orders the stand-in holds for the user, under way or past. */
    private int ordersOnServer() throws Exception {
        int count = 0;
        // Sums both lists, history=0 and history=1, so an order counts wherever the server files
        // it.
        for (int history = 0; history < 2; history++) {
            count += get("orders?history=" + history).getAsJsonObject("data").getAsJsonArray("orderList").size();
        }
        return count;
    }


}
