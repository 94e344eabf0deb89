/*
 * Applies coupons for a signed-in user with a Classic Burger in the cart. Place order first sends
 * the user to pick a pickup store, and the cart is validated again for that store. Checkout then
 * opens the coupon screen, where an empty code, a code the server rejects and a valid code are
 * tried in turn. The valid code is saved to app preferences, and back on checkout the bill shows
 * the discount.
 */
package com.sydevan.me.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.sydevan.me.ui.home.menu.deals_offers.DealsAndOffersFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.common.AppPrefs;

import static org.junit.Assert.assertEquals;

/**
 * A coupon, typed in the coupon screen that checkout opens for a signed-in user's cart: an
 * empty code is refused, one the backend does not take is refused as not valid for the cart, and
 * a good one is the order's coupon and takes its discount off checkout's bill.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponTest extends UserRun {

    @Test
    public void emptyAndWrongCodesRefusedAndAGoodOneDiscounts() throws Exception {
        FragmentActivity home = launchHome();
        signIn("501234567");
        HomeFragment homeFragment = find(home, HomeFragment.class);
        RecyclerView bestSellers = row(homeFragment.rvHome, 0).findViewById(R.id.rv_products);
        // Best-seller row 0 is the Classic Burger at 18, which sets the subtotal checked at the
        // end.
        tap(row(bestSellers, 0).findViewById(R.id.iv_add_product));
        MenuFragment menu = shown(home, MenuFragment.class);
        tap(row(menuPage(menu, 0), 0).findViewById(R.id.tv_add));
        tap(menu.clCart);

        // Place order without a store asks for one, then the cart is validated for it.
        CartFragment cart = shown(home, CartFragment.class);
        // needsRefresh must be false as well as the bar enabled, so the tap acts on a finished
        // validation.
        waitFor("cart not validated", () -> cart.clViewCart.isEnabled() && !cart.needsRefresh);
        tap(cart.clViewCart);
        DeliveryPickupFragment pickup = shown(home, DeliveryPickupFragment.class);
        waitFor("no cities", () -> !pickup.cities.isEmpty());
        tap(pickup.etCityAuto.editText);
        // The first city in the dropdown, then the first store in its list.
        tap(pickup.etCityAuto.dropDown.recyclerView.getChildAt(0));
        tap(pickup.rvStores.getChildAt(0));
        tap(pickup.btnPickupProceed);
        // The cart must be resumed again and freshly validated for the chosen store before Place
        // order can go on to checkout.
        waitFor("cart not validated for the store", () -> cart.isResumed() && cart.clViewCart.isEnabled() && !cart.needsRefresh);
        tap(cart.clViewCart);

        CheckOutFragment checkout = shown(home, CheckOutFragment.class);
        tap(checkout.tvCoupon);
        DealsAndOffersFragment deals = shown(home, DealsAndOffersFragment.class);
        View apply = deals.getView().findViewById(R.id.tv_apply_coupon);
        tap(apply);
        // The empty code is refused at once, with no wait, so no request goes out for it.
        assertEquals(home.getString(R.string.enter_coupon_code), deals.tvCouponError.getText().toString());
        deals.etCouponCode.setText("NOPE");
        tap(apply);
        // isApplyingCoupon turning false shows the server has answered before the error text is
        // read.
        waitFor("wrong code not answered", () -> !deals.isApplyingCoupon);
        assertEquals(home.getString(R.string.invalid_coupon_code), deals.tvCouponError.getText().toString());
        deals.etCouponCode.setText("WELCOME10");
        tap(apply);
        // A code counts as applied once it is stored as the coupon in AppPrefs.
        waitFor("good code not taken", () -> "WELCOME10".equals(AppPrefs.getInstance().getCouponCode()));

        home.onBackPressed();
        CheckOutFragment back = shown(home, CheckOutFragment.class);
        assertEquals("Coupon WELCOME10 applied", back.tvCoupon.getText().toString());
        // The discount row appears only after checkout re-prices the cart with the coupon.
        waitFor("no discount", () -> texts(back.llAmounts).contains("Discount"));
        List<String> bill = texts(back.llAmounts);
        // 1.80 is a tenth of 18; 0.81 is 5% of the discounted 16.20; and 16.20 + 0.81 = 17.01.
        // Only the first eight texts are compared.
        assertEquals(Arrays.asList("Subtotal", "AED 18", "Discount", "AED 1.80", "VAT", "AED 0.81", "Total", "AED 17.01"),
                bill.subList(0, 8));
    }


    /**
     * Collects texts depth-first, the same way as the cart's bill reader, but returns a new list
     * at each level.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
