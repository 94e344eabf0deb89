/*
 * Firestore listener for a placed order's document, working with OrderStatusTracker. Each snapshot
 * is read as OneClickDataInfo. Once it carries a payment redirect URL, the tracker's timeout and
 * listener are cleared, and then the checkout fragment is sent to the payment page. Until then,
 * snapshots are ignored.
 */
package app.common;

import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.oneclick.OneClickDataInfo;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;

/**
 * Watches a placed order's Firestore document until it names the payment page, then stops
 * watching and sends the checkout there.
 */
public final class OrderSnapshotListener implements EventListener<DocumentSnapshot> {
    public final OrderStatusTracker tracker;
    public final Data data;

    public OrderSnapshotListener(OrderStatusTracker tracker, Data data) {
        this.tracker = tracker;
        this.data = data;
    }

    @Override
    public void onEvent(DocumentSnapshot snapshot, FirebaseFirestoreException error) {
        // A missing or not-yet-created document is ignored, and the error argument is not read.
        if (snapshot == null || !snapshot.exists()) {
            return;
        }
        OneClickDataInfo info = snapshot.toObject(OneClickDataInfo.class);
        // With no URL yet, payment is not ready, so the listener keeps waiting for the next
        // snapshot.
        if (info == null || CustomizationTextFormatter.isEmpty(info.getNoonpayRedirectionUrl())) {
            return;
        }
        // The timeout is cancelled first, so OrderTimeoutRunnable cannot also show the order after
        // the redirect.
        tracker.cancelTimeout();
        // Removing the listener stops later snapshots from redirecting a second time.
        tracker.removeSnapshotListener();
        // The URL is stored on the order before data is handed to the fragment, which reads it
        // from there.
        data.getOrderPlaced().setNoonpayRedirectionUrl(info.getNoonpayRedirectionUrl());
        // The tracker's callback must be a CheckOutFragment, or this cast throws.
        CheckOutFragment fragment = (CheckOutFragment) tracker.callback;
        fragment.hideLoader();
        fragment.handleNoonpayRedirect(data);
    }
}
