/*
 * Runs the app's launcher screen by hand, outside the test suite, and saves a picture of whatever
 * screen it ends on. main records the output folder and an optional activity name as system
 * properties, runs the nested Launch test through JUnitCore, prints any failures with their
 * traces, and exits with 0 or 1. Launch resolves the activity, starts StandInServer, grants
 * location permissions and builds the activity. It then builds each activity that the previous one
 * started until none is left, and draws the last one's window into a PNG.
 */
package com.sydevan.me.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import server.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app for a person, outside "mvn test": starts the stand-in backend on 127.0.0.1:8080, grants
 * the location permission, launches the LAUNCHER activity named in AndroidManifest.xml under Robolectric,
 * follows the screens it opens (splash, then home) and writes a PNG of the last one's window.
 *   mvn -q test-compile exec:java                  (PNG in target/screenshots/)
 *   mvn -q test-compile exec:exec@launch           (same, in a forked JVM)
 *   ... -Dlaunch.activity=com.sydevan.me.SomeActivity
 */
public class LaunchApp {
    // Passed as system properties: the test class below runs in Robolectric's sandbox class loader,
    // which has its own copy of this class, so static fields set in main() are not seen there.
    static final String OUT_DIR = "launch.outDir";
    static final String ACTIVITY = "launch.activity";   // unset: the LAUNCHER activity of AndroidManifest.xml

    /**
     * args[0] is the output folder, defaulting to target/screenshots; args[1] is an activity class
     * name.
     */
    public static void main(String[] args) {
        System.setProperty(OUT_DIR, args.length > 0 ? args[0] : "target/screenshots");
        // An empty or missing second argument leaves the property unset, so the test resolves the
        // LAUNCHER activity itself.
        if (args.length > 1 && args[1] != null && !args[1].isEmpty()) System.setProperty(ACTIVITY, args[1]);
        long t0 = System.nanoTime();
        // JUnitCore reports failures in the Result instead of throwing them, so they are printed
        // below.
        Result result = JUnitCore.runClasses(Launch.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTestHeader() + ": " + f.getMessage());
            System.err.println(f.getTrace());
        }
        System.out.printf("LaunchApp: %s in %.1f s%n", result.wasSuccessful() ? "OK" : "FAILED", (System.nanoTime() - t0) / 1e9);
        // Exit code 0 on success and 1 on any failure, so a script or build step running this can
        // tell the outcome.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /**
     * NATIVE graphics mode makes View.draw paint real pixels into the Bitmap, and the qualifiers
     * fix the window size that the screenshot gets.
     */
    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-port-xxhdpi")   // a Pixel-like phone
    public static class Launch {
        @Test
        public void launchAndScreenshot() throws Exception {
            Context context = RuntimeEnvironment.getApplication();
            // Limiting the intent to this package makes resolveActivity pick only the app's own
            // launcher. The same intent is then reused to start the activity, so the screen still
            // sees MAIN and LAUNCHER.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            String activityName = System.getProperty(ACTIVITY);
            if (activityName == null) {
                ResolveInfo info = context.getPackageManager().resolveActivity(main, 0);
                if (info == null) throw new IllegalStateException("no LAUNCHER activity in the manifest");
                activityName = info.activityInfo.name;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(activityName);
            // Making the intent explicit means it targets the chosen class even when
            // launch.activity names a class other than the launcher.
            main.setClassName(context, cls.getName());
            // The server starts before any activity, so the first requests find it, and the
            // finally block stops it even when a step throws.
            StandInServer server = StandInServer.start(8080, new File("src/main/assets"));
            try {
                // Granted before the activity is built, so permission checks made while it starts
                // already pass.
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
                Activity activity = Robolectric.buildActivity(cls, main).setup().get();
                settle();
                // getNextStartedActivity takes one intent off the queue each time. The loop stops
                // when the queue is empty or an intent has no component, for example splash, then
                // home, then nothing. Earlier activities are left as they are.
                for (Intent next = shadowOf(activity).getNextStartedActivity(); next != null && next.getComponent() != null;
                     next = shadowOf(activity).getNextStartedActivity()) {
                    @SuppressWarnings("unchecked")
                    Class<? extends Activity> nextClass = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                    cls = nextClass;
                    System.out.println("LaunchApp: then " + cls.getName());
                    activity = Robolectric.buildActivity(cls, next).setup().get();
                    settle();
                }
                screenshot(activity, cls);
            } finally {
                server.stop();
            }
        }

        /** Lets the screen's timers run and the backend's answers arrive. */
        private static void settle() throws InterruptedException {
            // Each round advances the main looper by 100 ms and then sleeps 25 ms of real time.
            // Forty rounds give 4 s of app time and about 1 s of real time for server replies.
            for (int i = 0; i < 40; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(25);
            }
        }

        private static void screenshot(Activity activity, Class<? extends Activity> cls) throws Exception {
            View root = activity.getWindow().getDecorView();
            // The size comes from the decor view that setup() laid out; a width or height of 0
            // makes createBitmap throw IllegalArgumentException.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File(System.getProperty(OUT_DIR));
            dir.mkdirs();
            // Named after the activity's simple name, so a later run of the same screen overwrites
            // its PNG.
            File png = new File(dir, cls.getSimpleName() + ".png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // PNG is lossless, so the quality argument of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("LaunchApp: " + cls.getName() + " " + root.getWidth() + "x" + root.getHeight() + " -> " + png.getAbsolutePath());
        }
    }
}
