/*
 * Drives the app from the manifest's launcher through its splash screens into home, and checks
 * what a user first sees against the data StandInServer serves. Both tests rely on UserRun. launch
 * and follow walk the chain of activities a start fires, and find locates the shown fragment.
 * waitFor then advances the main looper until the asynchronous loading of tabs and widgets has
 * finished. tabTexts reads each tab's label out of the tv_tab_text view inside the tab's custom
 * view.
 */
package com.sydevan.me.ui;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.tabs.TabLayout;
import com.sydevan.me.R;
import com.sydevan.me.data.db.entity.HomeWidgets;
import com.sydevan.me.ui.home.HardeesHomeActivity;
import com.sydevan.me.ui.home.HardeesHomeFragment;
import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.HomeContext;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.onboarding.splash.HardeesSplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The start: the LAUNCHER activity leads to the home with its delivery-type tabs and the
 * home widgets of the seeded data; the second splash leads to the second home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends UserRun {

    /** The services config_en.json shows on home, in their sequence. */
    private static final List<String> SERVICES = Arrays.asList("Delivery", "Pickup", "Drive-thru", "Carhop", "Dine-in");

    @Test
    public void launcherShowsHomeWithServiceTabsAndWidgets() throws Exception {
        Activity home = launch();
        assertSame(HomeActivity.class, home.getClass());

        HomeFragment fragment = find((FragmentActivity) home, HomeFragment.class);
        assertNotNull("HomeFragment is not shown", fragment);
        // Tabs and widgets arrive asynchronously, so both are awaited before any assertion;
        // asserting right after launch would see empty lists.
        waitFor("home not filled", () -> fragment.tbDeliveryType.getTabCount() > 0 && fragment.homeAdapter.widgets.size() == 6);
        assertTrue(fragment.isVisible());
        TabLayout tabs = home.findViewById(R.id.tb_delivery_type);
        // assertSame proves that the fragment's tbDeliveryType field is the very view bound to
        // R.id.tb_delivery_type in the activity, not another instance.
        assertSame(fragment.tbDeliveryType, tabs);
        assertEquals(SERVICES, tabTexts(tabs));
        // home_en.json: the hero banner fills the header pager (2 media), the rest the list
        List<String> widgetTypes = new ArrayList<>();
        for (HomeWidgets widget : fragment.homeAdapter.widgets) {
            widgetTypes.add(widget.getHomeJsonData().getWidgetType());
        }
        assertEquals(Arrays.asList("HERO_BANNER", "BEST_SELLERS", "BANNER", "WHATS_NEW", "VIDEO", "CONTACTLESS"), widgetTypes);
        // The header pager holds two items, while the adapter keeps all six widgets in its widgets
        // list.
        assertEquals(2, fragment.vpBackground.getAdapter().getItemCount());
        // Six widgets but only five list rows, so the row count is awaited separately. Positions 0
        // to 4 map, in order, to the five types after HERO_BANNER.
        waitFor("home not filled", () -> fragment.homeAdapter.getItemCount() == 5);
        assertEquals(HomeContext.TYPE_BEST_SELLERS, fragment.homeAdapter.getItemViewType(0));
        assertEquals(HomeContext.TYPE_BANNER, fragment.homeAdapter.getItemViewType(1));
        assertEquals(HomeContext.TYPE_WHATS_NEW, fragment.homeAdapter.getItemViewType(2));
        assertEquals(HomeContext.TYPE_VIDEO, fragment.homeAdapter.getItemViewType(3));
        assertEquals(HomeContext.TYPE_CONTACTLESS, fragment.homeAdapter.getItemViewType(4));
    }

    @Test
    public void hardeesSplashLeadsToHardeesHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HardeesSplashActivity.class);
        // The splash here is not the launcher, so follow is given the class and an explicit
        // intent. It returns whatever activity the chain ends on.
        Activity home = follow(HardeesSplashActivity.class, intent);
        assertSame(HardeesHomeActivity.class, home.getClass());
        HardeesHomeFragment fragment = find((FragmentActivity) home, HardeesHomeFragment.class);
        assertNotNull("HardeesHomeFragment is not shown", fragment);
        // Only the tab count is awaited; this home's widget list is not checked.
        waitFor("home not filled", () -> fragment.tbDeliveryType.getTabCount() > 0);
        assertTrue(fragment.isVisible());
        assertEquals(SERVICES, tabTexts(fragment.tbDeliveryType));
    }

    /**
     * Assumes every tab has a custom view containing tv_tab_text. A tab without one throws
     * NullPointerException instead of failing an assertion.
     */
    private static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            texts.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_text)).getText().toString());
        }
        return texts;
    }
}
