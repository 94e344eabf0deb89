/*
 * Sends deep links to the running home activity the way the system would. The link scheme is read
 * from the home's manifest filter, and the package manager must resolve the link to the home. The
 * link is then delivered as a new intent, and the test checks the menu category and product it
 * opens and that back really returns to the home.
 */
package com.sydevan.me.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;

import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A link from outside: the package manager gives it to the home, which opens its
 * screen; back returns to the home.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkTest extends UserRun {

    @Test
    public void productLinkOpensItsProductBackReturnsHomeAndSubmenuLinkOpensItsCategory() throws Exception {
        FragmentActivity home = (FragmentActivity) launch();
        shown(home, HomeFragment.class);

        // A product link sets both the menu's category and its selected product.
        open(home, "product?submenuId=2&productId=103");
        MenuFragment menu = shown(home, MenuFragment.class);
        assertEquals(2, menu.selectedCategoryId);
        assertEquals(103, menu.selectedProductId);

        home.onBackPressed();
        // Gives the back navigation time to settle before checking that the menu screen did not
        // open again.
        idle(1600);
        shown(home, HomeFragment.class);
        // find returns null here, so no MenuFragment remains after back.
        assertNull("the product's screen opened again", find(home, MenuFragment.class));

        open(home, "submenu?submenuId=3");
        // A submenu link sets only the category.
        assertEquals(3, shown(home, MenuFragment.class).selectedCategoryId);
    }

    /**
     * A VIEW intent in the scheme the manifest gives the app, resolved by the package manager;
     * the home runs (singleTask), so it gets the link as its new intent.
     */
    static void open(Activity home, String link) throws InterruptedException {
        ComponentName homeActivity = new ComponentName(home, HomeActivity.class);
        String scheme = null;
        for (IntentFilter filter : shadowOf(home.getPackageManager()).getIntentFiltersForActivity(homeActivity)) {
            if (filter.hasAction(Intent.ACTION_VIEW) && filter.hasCategory(Intent.CATEGORY_BROWSABLE)) {
                // The first scheme of the last matching filter is used.
                scheme = filter.getDataScheme(0);
            }
        }
        // Fails clearly if the manifest gives the home no browsable VIEW filter.
        assertNotNull("no link filter on the home", scheme);
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://" + link)).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = home.getPackageManager().resolveActivity(view, 0);
        // Resolution must land on the home, the same target the system would choose for this link.
        assertEquals(HomeActivity.class.getName(), target.activityInfo.name);
        // Delivers the link to the existing activity instead of launching a second one.
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, view);
        // Gives the home time to open the screen the link asks for.
        idle(1600);
    }
}
