package com.sydevan.me.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start (issue 7): the LAUNCHER activity leads to the home with its delivery-type tabs and the
 * home widgets of the seeded data; the second splash leads to the second home.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The services config_en.json shows on home, in their sequence. */
    private static final List<String> SERVICES = Arrays.asList("Delivery", "Pickup", "Drive-thru", "Carhop", "Dine-in");

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start(8080, new File("src/main/assets"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void launcherShowsHomeWithServiceTabsAndWidgets() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no LAUNCHER activity in the manifest", launcher);
        Activity home = follow(Class.forName(launcher.activityInfo.name), main);
        assertSame(HomeActivity.class, home.getClass());

        HomeFragment fragment = find((FragmentActivity) home, HomeFragment.class);
        assertNotNull("HomeFragment is not shown", fragment);
        waitFor(() -> fragment.tbDeliveryType.getTabCount() > 0 && fragment.homeAdapter.widgets.size() == 4);
        assertTrue(fragment.isVisible());
        TabLayout tabs = home.findViewById(R.id.tb_delivery_type);
        assertSame(fragment.tbDeliveryType, tabs);
        assertEquals(SERVICES, tabTexts(tabs));
        // home_en.json: the hero banner fills the header pager (2 media), the rest the list
        List<String> widgetTypes = new ArrayList<>();
        for (HomeWidgets widget : fragment.homeAdapter.widgets) {
            widgetTypes.add(widget.getHomeJsonData().getWidgetType());
        }
        assertEquals(Arrays.asList("HERO_BANNER", "BEST_SELLERS", "BANNER", "WHATS_NEW"), widgetTypes);
        assertEquals(2, fragment.vpBackground.getAdapter().getItemCount());
        waitFor(() -> fragment.homeAdapter.getItemCount() == 3);
        assertEquals(HomeContext.TYPE_BEST_SELLERS, fragment.homeAdapter.getItemViewType(0));
        assertEquals(HomeContext.TYPE_BANNER, fragment.homeAdapter.getItemViewType(1));
        assertEquals(HomeContext.TYPE_WHATS_NEW, fragment.homeAdapter.getItemViewType(2));
    }

    @Test
    public void hardeesSplashLeadsToHardeesHome() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HardeesSplashActivity.class);
        Activity home = follow(HardeesSplashActivity.class, intent);
        assertSame(HardeesHomeActivity.class, home.getClass());
        HardeesHomeFragment fragment = find((FragmentActivity) home, HardeesHomeFragment.class);
        assertNotNull("HardeesHomeFragment is not shown", fragment);
        waitFor(() -> fragment.tbDeliveryType.getTabCount() > 0);
        assertTrue(fragment.isVisible());
        assertEquals(SERVICES, tabTexts(fragment.tbDeliveryType));
    }

    /** Starts the activity and each one it starts in turn; the last one started. */
    private static Activity follow(Class<?> first, Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) first, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(nextClass, next).setup().get();
            }
        }
        return activity;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /** The shown fragment of the type, among the activity's fragments and their children. */
    private static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                fragments.addAll(fragment.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    private static List<String> tabTexts(TabLayout tabs) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            texts.add(((TextView) tabs.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_text)).getText().toString());
        }
        return texts;
    }
}
