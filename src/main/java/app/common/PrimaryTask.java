/*
 * Packs three deferred jobs into one Runnable. The constructor used fixes kind and target, and run
 * switches on kind to cast the target back. Kind 0 starts a DelayedStarter's startable, and kind 1
 * makes calls on an AsyncQueue.b target. Any other kind finishes setting up a PerfEventDispatcher
 * and then flushes the events queued for it.
 */
package app.common;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.firebase.firestore.util.AsyncQueue;
import com.google.protobuf.GeneratedMessageLite;

import java.lang.ref.WeakReference;

/**
 * Runs one of three deferred actions, chosen by the constructor that was used.
 */
public final class PrimaryTask implements Runnable {

    final public int kind;
    public final Object target;

    public PrimaryTask( DelayedStarter target) {
        this.kind = 0;
        this.target = target;
    }

    public PrimaryTask(AsyncQueue.b target) {
        this.kind = 1;
        this.target =target;
    };
    public PrimaryTask( PerfEventDispatcher target) {
        this.kind = 2;
        this.target = target;
    }

    @Override
    public void run() {

        switch (kind){
            case 0: ((DelayedStarter) target).startable.start();break;
            case 1:
                AsyncQueue.b it = (AsyncQueue.b) target;
                // These calls run in a fixed order, and the last two run only when the target's b
                // field is non-null.
                it.this$0.d();
                if (it.b != null) {
                    it.b();
                    it.a.run();
            }
            break;
            // Only the PerfEventDispatcher constructor sets kind 2, which lands here.
            default: PerfEventDispatcher it2 = (PerfEventDispatcher) target;
                FirebaseHub firebaseApp = it2.firebaseApp;
                firebaseApp.ensureAlive();
                it2.context = firebaseApp.applicationContext;
                it2.config = PerfConfig.getInstance();
                it2.rateLimiter = new EventRateLimiter(it2.context, 100.0, 500L);
                it2.appState = AppStateTracker.getInstance();
                it2.eventSender = new EventSender(it2.context, it2.config.getLogSource());
                it2.eventTransport = new EventTransport(it2.transportProvider, it2.config.getLogSource());
                AppStateTracker appState = it2.appState;
                // Registers the shared dispatcher with the state tracker through a weak reference,
                // so the tracker's list does not keep it alive. The add is done while holding the
                // list's lock.
                WeakReference reference = new WeakReference<>(PerfEventDispatcher.instance);
                synchronized (appState.listeners) {
                    appState.listeners.add(reference);
                }

                // Fills the application-info message with the Firebase app id, then with a nested
                // message holding the package name, a fixed version string and the app's version
                // name.
                GeneratedMessageLite.a builder = it2.applicationInfoBuilder;
                FirebaseHub firebaseApp1 = it2.firebaseApp;
                firebaseApp1.ensureAlive();
                FirebaseHubOptions firebaseOptions = firebaseApp1.options;
                builder.s();
                com.google.firebase.perf.v1.c.J((com.google.firebase.perf.v1.c) builder.b_3, firebaseOptions.appId);

                GeneratedMessageLite.a builder2 = com.google.firebase.perf.v1.a.P();
                String packageName = it2.context.getPackageName();
                builder2.s();
                com.google.firebase.perf.v1.a.J((com.google.firebase.perf.v1.a) builder2.b_3, packageName);
                builder2.s();
                com.google.firebase.perf.v1.a.K((com.google.firebase.perf.v1.a) builder2.b_3, "19.0.10");
                Context appContext = it2.context;
                PackageManager pm = appContext.getPackageManager();
                // The version name falls back to empty when the package lookup throws or reports
                // no name, so the field is never set to null.
                String versionName = "";
                try {
                    PackageInfo packageInfo = pm.getPackageInfo(appContext.getPackageName(), 0);
                    if (packageInfo != null) {
                        versionName = packageInfo.versionName;
                        if (versionName == null) {
                            versionName = "";
                        }
                    }
                } catch (PackageManager.NameNotFoundException e) {
                }
                builder2.s();
                com.google.firebase.perf.v1.a.L((com.google.firebase.perf.v1.a) builder2.b_3, versionName);
                builder.s();
                com.google.firebase.perf.v1.c.N((com.google.firebase.perf.v1.c) builder.b_3,
                        (com.google.firebase.perf.v1.a) builder2.q());
                // The initialized flag is set before the queue is drained. The loop polls until
                // the queue is empty and hands each event to the executor in a PendingEventTask,
                // ignoring a null from poll.
                it2.initialized.set(true);
                while (!it2.pendingEvents.isEmpty()) {
                    PendingEvent pair1 = it2.pendingEvents.poll();
                    if (pair1 != null)
                        it2.executor.execute(new PendingEventTask(it2, pair1));
                }
                break;
        }
    }
}
