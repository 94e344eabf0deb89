/*
 * Firestore listener that waits for a one-click document carrying a Noonpay redirection URL for a
 * placed order. Snapshots that are null, point at no document, do not map, or have a URL that
 * isEmpty reports as empty are ignored. The first usable snapshot makes the tracker remove its
 * snapshot listener and cancel its timeout, then stores the URL on the order data and passes that
 * data to the checkout screen for redirect.
 */
package app.common;

import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.oneclick.OneClickDataInfo;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.EventListener;
import com.google.firebase.firestore.FirebaseFirestoreException;

import java.util.Objects;

public final class OneClickSnapshotListener implements EventListener {
    public final OrderStatusTracker owner;
    public final Data data;

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        OrderStatusTracker watcher = this.owner;
        Data data = this.data;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        Objects.requireNonNull(watcher);
        // A missing document is treated as "not ready yet" rather than an error, so listening
        // continues.
        if (documentSnapshot == null || !documentSnapshot.exists()) {
            return;
        }
        // Maps the document fields onto OneClickDataInfo.
        OneClickDataInfo oneClickDataInfo = documentSnapshot.toObject(OneClickDataInfo.class);
        if (oneClickDataInfo == null || CustomizationTextFormatter.isEmpty(oneClickDataInfo.getNoonpayRedirectionUrl())) {
            return;
        }
        // The tracker's listener and timeout are stopped before the callback runs, ahead of
        // handing off the redirect.
        watcher.removeSnapshotListener();
        watcher.cancelTimeout();
        OrderStatusTracker.Callback callback = watcher.callback;
        if (callback != null) {
            String noonpayRedirectionUrl = oneClickDataInfo.getNoonpayRedirectionUrl();
            // The callback is assumed to be a CheckOutFragment; any other Callback implementation
            // throws ClassCastException here.
            CheckOutFragment checkOutFragment = (CheckOutFragment) callback;
            checkOutFragment.hideLoader();
            data.getOrderPlaced().setNoonpayRedirectionUrl(noonpayRedirectionUrl);
            checkOutFragment.handleNoonpayRedirect(data);
        }
    }

    public OneClickSnapshotListener(OrderStatusTracker watcher, Data data) {
        this.owner = watcher;
        this.data = data;
    }
}
