/*
 * Robolectric tests of two shared behaviours. First, the stepper view's taps pass through a shared
 * double-click guard timed from App.lastClickTime. Second, live data handed to a lifecycle owner
 * delivers only while that owner is at least STARTED, and drops the observer once the owner is
 * destroyed. Both tests drive the main looper by hand through waitFor, so posted values reach
 * observers only during its idle calls.
 */
package app.common;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.sydevan.me.App;
import com.sydevan.me.data.model.HomeMenuSyncProgressModel;
import com.sydevan.me.data.model.QuantityChange;
import com.sydevan.me.ui.custonviews.HardeesCartStepperView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules the jobs rest on: the double-click guard kept in App.lastClickTime, and the renamed live
 * data delivering to an observer only while its owner is started.
 */
@RunWith(RobolectricTestRunner.class)
public class BackboneTest {

    @Test
    public void guardedTapsCloserThanTheIntervalAreDropped() {
        HardeesCartStepperView stepper = new HardeesCartStepperView(RuntimeEnvironment.getApplication());
        List<QuantityChange> asked = new ArrayList<>();
        // The listener records each requested change and approves it at once, so every tap that
        // passes the guard also commits its quantity.
        stepper.quantityListener = (change, callback) -> {
            asked.add(change);
            callback.onQuantityResult(true);
        };
        // Zeroing the guard's timestamp makes the first tap count, however long the test process
        // has been running.
        App.lastClickTime = 0L;

        stepper.addButton.performClick();   // taken: 0 -> 1
        stepper.addButton.performClick();   // within a second of the last: dropped
        stepper.minusView.performClick();   // the minus shares the guard: dropped too
        assertEquals(1, asked.size());
        assertTrue(asked.get(0).isIncreased());
        assertEquals(1, stepper.quantitySubject.getValue().peekContent().intValue());

        // Moving the stored time back by 1001 ms, instead of sleeping, puts the last accepted tap
        // just past the one-second interval.
        App.lastClickTime -= 1001L;         // the last taken tap was over a second ago
        stepper.minusView.performClick();   // taken: 1 -> 0
        assertEquals(2, asked.size());
        assertFalse(asked.get(1).isIncreased());
        assertEquals(0, asked.get(1).getQuantity());
        assertEquals(0, stepper.quantitySubject.getValue().peekContent().intValue());
    }

    @Test
    public void renamedLiveDataDeliversOnlyWhileItsOwnerIsStarted() throws Exception {
        Owner owner = new Owner();
        // Starting at CREATED means observers are registered but inactive, so values set now must
        // be held back.
        owner.registry.setCurrentState(Lifecycle.State.CREATED);
        AppContainer container = AppContainer.getInstance();
        // The home observes menu progress (MutableLiveData) and the cart view model's total (MediatorLiveData)
        // through f(owner, observer); the view model comes from the app's k.d factory.
        List<HomeMenuSyncProgressModel> progress = new ArrayList<>();
        container.menuSyncProgress.observe(owner, progress::add);
        CartViewModel2 cart = new ViewModelProvider(new ViewModelStore(),
                new ViewModelFactoryHolder(new CartRepoHolder(container))).get(CartViewModel2.class);
        List<Float> totals = new ArrayList<>();
        cart.cartTotalLiveData.observe(owner, event -> totals.add(event.peekContent()));

        new CartController(container).postMenuSyncProgress(true, "menu");   // set through m(...)
        // A condition that never holds makes waitFor idle the looper for the full 500 ms, giving
        // any delivery the chance to happen before the test asserts that none did.
        waitFor(() -> false, 500);
        assertTrue(progress.isEmpty());
        assertTrue(totals.isEmpty());

        owner.registry.setCurrentState(Lifecycle.State.STARTED);
        // Moving to STARTED makes both observers active, and the live data then delivers the
        // latest values they hold.
        waitFor(() -> !progress.isEmpty() && !totals.isEmpty(), 10_000);
        assertTrue(progress.get(0).isProgress());
        assertEquals(0f, totals.get(0), 0.001f);   // the seeded cart is empty

        owner.registry.setCurrentState(Lifecycle.State.CREATED);   // stopped
        // This second post is made while the owner is stopped and is not delivered, so progress
        // stays at one entry.
        new CartController(container).postMenuSyncProgress(false, "menu");
        waitFor(() -> false, 500);
        assertEquals(1, progress.size());

        // Destroying the owner removes its observers from both live data, which hasObservers then
        // confirms.
        owner.registry.setCurrentState(Lifecycle.State.DESTROYED);
        assertFalse(container.menuSyncProgress.hasObservers());
        assertFalse(cart.cartTotalLiveData.hasObservers());
    }

    /** Idles the main looper until done holds or the time runs out. */
    private static void waitFor(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        // Returns either when done holds or when the deadline passes; it never fails on its own,
        // so callers assert afterwards.
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /**
     * A minimal lifecycle owner whose state the tests set directly through its registry.
     */
    private static final class Owner implements LifecycleOwner {
        final LifecycleRegistry registry = new LifecycleRegistry(this);

        @Override
        public Lifecycle getLifecycle() {
            return registry;
        }
    }
}
