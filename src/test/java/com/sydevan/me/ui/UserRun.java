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

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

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

    protected StandInServer server;

    @Before
    public void startDevice() throws Exception {
        server = StandInServer.start(8080, new File("src/main/assets"));
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        nameNetworks(context);
    }

    @After
    public void stopDevice() {
        server.stop();
    }

    /**
     * A device names each of its networks (WIFI, MOBILE); Robolectric's have no type names, so
     * connected ones with their names take their place.
     */
    public static void nameNetworks(Context context) {
        ShadowConnectivityManager connectivity = shadowOf(context.getSystemService(ConnectivityManager.class));
        connectivity.clearAllNetworks();
        NetworkInfo wifi = connected(ConnectivityManager.TYPE_WIFI, "WIFI");
        NetworkInfo mobile = connected(ConnectivityManager.TYPE_MOBILE, "MOBILE");
        connectivity.addNetwork(ShadowNetwork.newInstance(1), wifi);
        connectivity.addNetwork(ShadowNetwork.newInstance(2), mobile);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        connectivity.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile);
        connectivity.setActiveNetworkInfo(wifi);
    }

    private static NetworkInfo connected(int type, String typeName) {
        NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(network, "mTypeName", typeName);
        return network;
    }

    /** Starts the manifest's LAUNCHER activity and each activity it starts in turn; the last one. */
    public static Activity launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        ResolveInfo launcher = context.getPackageManager().resolveActivity(main, 0);
        assertNotNull("no LAUNCHER activity in the manifest", launcher);
        return follow(Class.forName(launcher.activityInfo.name), main);
    }

    /** Starts the activity and each one it starts in turn; the last one started. */
    public static Activity follow(Class<?> first, Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Activity activity = Robolectric.buildActivity((Class<? extends Activity>) first, intent).setup().get();
        for (int i = 0; i < 100; i++) {
            idle(100);
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                activity = Robolectric.buildActivity(nextClass, next).setup().get();
            }
        }
        return activity;
    }

    /** Lets the main looper's clock run on, and the backend's answers arrive. */
    public static void idle(long millis) throws InterruptedException {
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
        Canvas canvas = new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888));
        for (long drawn = 0; drawn < millis; drawn += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            root.draw(canvas);
        }
    }

    /** Waits up to 10 s of real time for the condition; fails with the message when it never holds. */
    public static void waitFor(String message, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            idle(100);
        }
        assertTrue(message, condition.getAsBoolean());
    }

    /** A tap, then time past the app's 1.5 s double-tap guard and ButterKnife's re-enable post. */
    public static void tap(View view) throws InterruptedException {
        assertTrue("not shown: " + view, view.isShown());
        view.performClick();
        idle(1600);
    }

    /** The shown fragment of the type, among the activity's fragments and their children; null if none. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
            if (fragment.isAdded()) {
                fragments.addAll(fragment.getChildFragmentManager().getFragments());
            }
        }
        return null;
    }

    /** Waits for a fragment of the type to be shown, and gives it. */
    public static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) throws InterruptedException {
        waitFor(type.getSimpleName() + " is not shown", () -> {
            T fragment = find(activity, type);
            return fragment != null && fragment.isResumed() && fragment.getView() != null;
        });
        return find(activity, type);
    }
}
