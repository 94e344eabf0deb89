/*
 * Sets up a simulated device for Robolectric UI tests and gives them user-level actions. Before
 * each test it starts a StandInServer on port 8080 reading src/main/assets, grants the location
 * permissions and names two connected networks. launch and follow walk the chain of activities a
 * start fires and store the last controller in foreground. Actions such as tap, choose and
 * cartWith, and lookups such as find, shown, row and railItem, all wait through idle. idle
 * advances the main looper in 100 ms steps with a short real sleep, so answers from other threads
 * can land. tap spaces taps in real time through the static lastTap, which launch resets.
 */
package com.sydevan.me.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sydevan.me.R;
import com.sydevan.me.ui.custonviews.autocomplete.KFCAutoCompleteView;
import com.sydevan.me.ui.home.HomeFragment;
import com.sydevan.me.ui.home.menu.cart.CartFragment;
import com.sydevan.me.ui.home.menu.menudetail.CustomizeItemsFragmentMenu;
import com.sydevan.me.ui.home.menu.menu.MenuFragment;
import com.sydevan.me.ui.onboarding.otp.OTPVerificationViewModel;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import app.common.AppPrefs;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import server.StandInServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests that use the app as a person does share: the stand-in backend on
 * 127.0.0.1:8080, the location permission held, the device's networks named as a device names
 * them, the start from the LAUNCHER, taps, and waiting on the main looper.
 */
public abstract class UserRun {

    /**
     * Started before and stopped after every test; signIn asks it for the code it sent to a phone.
     */
    protected StandInServer server;

    @Before
    public void startDevice() throws Exception {
        // The server is up before any activity exists, so the first requests of a launch already
        // find it.
        server = StandInServer.start(8080, new File("src/main/assets"));
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        nameNetworks(context);
    }

    @After
    public void stopDevice() {
        // JUnit runs this after every test whose setup succeeded, failed or not, so the port is
        // free for the next test's server.
        server.stop();
    }

    /**
     * A device names each of its networks (WIFI, MOBILE); Robolectric's have no type names, so
     * connected ones with their names take their place.
     */
    public static void nameNetworks(Context context) {
        ShadowConnectivityManager connectivity = shadowOf(context.getSystemService(ConnectivityManager.class));
        // Clearing first drops Robolectric's default networks, so only the two added below remain.
        connectivity.clearAllNetworks();
        NetworkInfo wifi = connected(ConnectivityManager.TYPE_WIFI, "WIFI");
        NetworkInfo mobile = connected(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        // Each NetworkInfo is registered by Network, by type and, for Wi-Fi, as the active one.
        // Every ConnectivityManager lookup path therefore reaches the same named object.
        connectivity.addNetwork(ShadowNetwork.newInstance(1), wifi);
        connectivity.addNetwork(ShadowNetwork.newInstance(2), mobile);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        connectivity.setActiveNetworkInfo(wifi);
    }

    private static NetworkInfo connected(int type, String typeName) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        // NetworkInfo offers no public setter for the type name, so its private mTypeName field is
        // written by reflection; getTypeName then returns WIFI or MOBILE.
        ReflectionHelpers.setField(network, "mTypeName", typeName);
        return network;
    }

    /** Starts the manifest's LAUNCHER activity and each activity it starts in turn; the last one. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The package restriction limits resolveActivity to this app's own launcher entry.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no LAUNCHER activity in the manifest", launcher);
        // The start class comes from the manifest, so changing the launcher activity changes where
        // every test starts, with no edit to the tests.
        Activity shown = follow(Class.forName(launcher.activityInfo.name), main);
        // the home's tabs drop a tap within a second (wall clock) of the home's creation
        lastTap = System.currentTimeMillis();
        return shown;
    }

    /**
     * The device's side of the lifecycle of the activity follow() ended on: it goes to the
     * background and comes back through it.
     */
    public static ActivityController<? extends Activity> foreground;

    /** From the launcher to the home screen, its list filled from the seeded home; the home activity. */
    public static FragmentActivity launchHome() throws Exception {
        FragmentActivity home = (FragmentActivity) launch();
        HomeFragment fragment = shown(home, HomeFragment.class);
        // Five rows is the seeded home's list once the hero banner has moved to the header, as
        // StartTest checks.
        waitFor("home list not filled", () -> fragment.homeAdapter.getItemCount() == 5);
        return home;
    }

    /** Starts the activity and each one it starts in turn; the last one started. */
    public static Activity follow(Class<?> first, Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller = Robolectric.buildActivity((Class<? extends Activity>) first, intent).setup();
        // Always runs 100 rounds of 100 ms of looper time, even when nothing more starts. That
        // totals 10 s of looper time and about 1 s of real sleep; a chain still pending after that
        // is cut off.
        for (int i = 0; i < 100; i++) {
            idle(100);
            // getNextStartedActivity consumes the recorded intent, so each start is followed once.
            // An intent without a component is skipped.
            Intent next = shadowOf(controller.get()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                // Only the newest activity is polled from here on. The earlier one is neither
                // finished nor destroyed by this code.
                controller = Robolectric.buildActivity(nextClass, next).setup();
            }
        }
        foreground = controller;
        return controller.get();
    }

    /** The activity the screen started last (for a result or not), created and shown. */
    public static Activity started(Activity from) throws Exception {
        // peek leaves the intent recorded. A next.getComponent() of null, from an implicit intent,
        // throws here.
        Intent next = shadowOf(from).peekNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no activity", next);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
        return Robolectric.buildActivity(nextClass, next).setup().get();
    }

    /** The activity started for a result has finished: its result goes back to the one that started it. */
    public static void returnResult(Activity parent, Activity child) throws InterruptedException {
        // The child must have called finish; its result code and intent are read from its shadow.
        assertTrue(child.getClass().getSimpleName() + " is not finished", child.isFinishing());
        // Takes the parent's oldest recorded start for a result. receiveResult matches that intent
        // to deliver it to onActivityResult with its request code.
        Intent request = shadowOf(parent).getNextStartedActivityForResult().intent;
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        // Half a second of looper time lets the parent act on the result.
        idle(500);
    }

    /** Lets the main looper's clock run on, and the backend's answers arrive. */
    public static void idle(long millis) throws InterruptedException {
        // millis is spent in 100 ms steps, rounding up. idle(150) runs two steps, or 200 ms of
        // looper time, and idle(0) runs none. Each step sleeps 10 ms of real time.
        for (long waited = 0; waited < millis; waited += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    /**
     * Lets the clock run on while the window is drawn, as a device draws its frames: animations
     * that move on as they are drawn (a drawer's slide) run to their end.
     */
    public static void frames(Activity activity, long millis) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        // Width and height are at least 1 because createBitmap rejects a zero size, which a window
        // not yet laid out has.
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        // Each 50 ms of looper time is followed by a full draw; frames(a, 120) gives three steps,
        // or 150 ms.
        for (long drawn = 0; drawn < millis; drawn += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    /** Waits up to 20 s of real time for the condition; fails with the message when it never holds. */
    public static void waitFor(String message, BooleanSupplier condition) throws InterruptedException {
        // The deadline is wall-clock time, while each round advances 100 ms of looper time and
        // sleeps only 10 ms. So up to about 2000 rounds, or 200 s of looper time, can pass before
        // failing.
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
        }
        // The condition is read once more after the loop, so one that turns true on the last idle
        // still passes.
        assertTrue(message, condition.getAsBoolean());
    }

    /**
     * Wall-clock time of the last tap. It is static, so it carries over between tests in the JVM
     * until launch or tap resets it.
     */
    private static long lastTap;

    /**
     * A tap, then time past ButterKnife's re-enable post; the app's double-tap guards read the wall
     * clock, so a tap comes 1.6 s of real time after the one before it.
     */
    public static void tap(View view) throws InterruptedException {
        assertTrue("not shown: " + view, view.isShown());
        // Sleeps only long enough to make the gap 1.6 s: a tap 400 ms after the last one sleeps
        // 1200 ms, and a later one sleeps 0.
        Thread.sleep(Math.max(0, lastTap + 1600 - System.currentTimeMillis()));
        // performClick calls the click listener directly, with no touch events, so touch listeners
        // are not exercised.
        view.performClick();
        lastTap = System.currentTimeMillis();
        // Then 1.6 s of looper time lets the click's consequences, such as fragment transactions,
        // run.
        idle(1600);
    }

    /** The row of a choice in a step of the customization. */
    public static View choice(CustomizeItemsFragmentMenu customize, int step, int choice) throws Exception {
        // Expects fl_options to hold one group whose children are the step's choices, indexed from
        // 0.
        ViewGroup choices = row(customize.rvMenuDetail, step).findViewById(R.id.fl_options);
        return ((ViewGroup) choices.getChildAt(0)).getChildAt(choice);
    }

    /** The row at the position of the list, scrolled into view. */
    public static View row(RecyclerView list, int position) throws InterruptedException {
        // Scrolling first gives the row a holder; findViewHolderForAdapterPosition returns null
        // for rows not laid out.
        list.scrollToPosition(position);
        waitFor("no row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The product list of the menu's page at the position (one page a category). */
    public static RecyclerView menuPage(MenuFragment menu, int position) throws InterruptedException {
        waitFor("menu not shown", () -> menu.categories != null && menu.vpMenu.getAdapter() != null);
        // The pager's first child is cast to a RecyclerView whose rows are the pages, so a page is
        // found like any other row.
        RecyclerView pages = (RecyclerView) menu.vpMenu.getChildAt(0);
        return row(pages, position).findViewById(R.id.rv_menu_item);
    }

    /**
     * The item of the home's rails showing the product's name, the home's list scrolled back up to
     * the rails, as a user does; null while there is none.
     */
    public static View railItem(HomeFragment home, String name) {
        // Scrolled to the top so the rails are laid out, since a rail off screen has no children
        // to search.
        home.rvHome.scrollToPosition(0);
        return railItem(home.getView(), name);
    }

    private static View railItem(View view, String name) {
        // Searches depth-first. Inside an rv_products list it checks only that list's laid-out
        // children, and a list without a match ends that branch without searching deeper. The
        // first exact name match wins.
        if (view.getId() == R.id.rv_products) {
            ViewGroup rail = (ViewGroup) view;
            for (int i = 0; i < rail.getChildCount(); i++) {
                TextView title = rail.getChildAt(i).findViewById(R.id.tv_product_name);
                if (title != null && title.getText().toString().equals(name)) {
                    return rail.getChildAt(i);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View item = railItem(((ViewGroup) view).getChildAt(i), name);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }

    /** A user who signed in earlier, by the code sent to the phone (sign-in itself is AccountTest's). */
    public void signIn(String phone) throws Exception {
        // Goes through the OTP view model with no screen: it requests a code, asks the server
        // which code it sent, verifies that code and waits until AppPrefs reports a login.
        OTPVerificationViewModel otp = new OTPVerificationViewModel();
        otp.mobileNumber = phone;
        otp.countryCode = "971";
        otp.country = "ARE";
        // The empty observers keep both LiveData observed for the rest of the test; they are never
        // removed.
        otp.otpSentLiveData.observeForever(sent -> { });
        otp.userLiveData.observeForever(user -> { });
        otp.sendOtp(false);
        waitFor("no code sent", () -> otp.otpSentLiveData.getValue() != null);
        // The otp id comes from the send answer and the code from server.otpFor, so no text is
        // typed.
        otp.verifyOtp(otp.otpSentLiveData.getValue().peekContent().getData().getOtpid(), server.otpFor(phone));
        waitFor("not signed in", () -> AppPrefs.getInstance().isLoggedIn());
    }

    /** Taps the field and the drop-down's row of that name. */
    public static void choose(KFCAutoCompleteView field, String name) throws Exception {
        // Tapping opens the drop-down; its items are then read straight from the adapter.
        tap(field.editText);
        List<Object> items = field.dropDown.adapter.items;
        for (int i = 0; i < items.size(); i++) {
            if (KFCAutoCompleteView.nameOf(items.get(i)).equals(name)) {
                // Row i of the recycler is taken as item i. This holds only while the list is
                // unscrolled and rows up to i are laid out.
                tap(field.dropDown.recyclerView.getChildAt(i));
                return;
            }
        }
        // A name not offered fails with every offered item listed.
        throw new AssertionError(name + " not offered in " + items);
    }

    /** A product of the home's rails, added from its page; the cart opened from the menu's cart bar. */
    public static CartFragment cartWith(FragmentActivity home, String product) throws Exception {
        HomeFragment homeFragment = shown(home, HomeFragment.class);
        // Polled because the rails fill asynchronously and the item may not be laid out yet.
        waitFor(product + " not on home", () -> railItem(homeFragment, product) != null);
        tap(railItem(homeFragment, product));
        // The flow expects the product page to open on the same activity. After adding, it expects
        // a MenuFragment with its cart bar there.
        tap(shown(home, CustomizeItemsFragmentMenu.class).tvAddToCart);
        tap(shown(home, MenuFragment.class).clCart);
        return shown(home, CartFragment.class);
    }

    /** The shown fragment of the type, among the activity's fragments and their children; null if none. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        // A copy of the top level that grows as it is walked, so nested child fragments are
        // searched breadth-first without recursion. The first added match wins.
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            // Only added fragments have their child fragments searched.
            if (fragment.isAdded()) {
                fragments.addAll(fragment.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /** Waits for a fragment of the type to be shown, and gives it. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws InterruptedException {
        // Requires the fragment to be resumed and to have a view, not only to be added, so its
        // views can be tapped once this returns.
        waitFor(type.getSimpleName() + " is not shown", () -> {
            T fragment = find(activity, type);
            return fragment != null && fragment.isResumed() && fragment.getView() != null;
        });
        return find(activity, type);
    }
}
