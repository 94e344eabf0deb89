package app.common;

import com.sydevan.me.data.model.checkoutApi.Data;
import com.sydevan.me.data.model.oneclick.OneClickDataInfo;
import com.sydevan.me.ui.home.menu.checkout.CheckOutFragment;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestoreException;
import com.google.firebase.firestore.model.Document;

import java.util.Map;
import java.util.Objects;

/**
 * Waits for a one-click document to carry a Noonpay redirect URL, then stops watching and passes
 * the URL to checkout.
 */
public final class OneClickSnapshotListener implements EventListener {
    public final OneClickWatcher owner;
    public final Data data;

    @Override
    public final void onEvent(Object obj, FirebaseFirestoreException firebaseFirestoreException) {
        OneClickWatcher watcher = this.owner;
        Data data = this.data;
        DocumentSnapshot documentSnapshot = (DocumentSnapshot) obj;
        Objects.requireNonNull(watcher);
        // The error argument is never read. A failed event has no snapshot and is dropped here, as
        // is a snapshot with no document.
        if (documentSnapshot == null || documentSnapshot.c == null) {
            return;
        }
        // Maps the document fields onto OneClickDataInfo. DEFAULT leaves pending server timestamps
        // null.
        DocumentSnapshot.ServerTimestampBehavior behavior = DocumentSnapshot.ServerTimestampBehavior.DEFAULT;
        CursorUtil.checkNotNull(OneClickDataInfo.class, "Provided POJO type must not be null.");
        CursorUtil.checkNotNull(behavior, "Provided serverTimestampBehavior value must not be null.");
        CursorUtil.checkNotNull(behavior, "Provided serverTimestampBehavior value must not be null.");
        com.google.firebase.firestore.d writer = new com.google.firebase.firestore.d(documentSnapshot.a, behavior);
        Document document = documentSnapshot.c;
        Object converted = null;
        Map<String, Object> map;
        if (document == null) {
            map = null;
        } else {
            map = writer.a(document.d.c());
        }
        if (map != null) {
            com.google.firebase.firestore.a reference = new com.google.firebase.firestore.a(documentSnapshot.b, documentSnapshot.a);
            converted = PojoMapper.convert(map, OneClickDataInfo.class, new PojoMapper.Context(PojoMapper.Path.ROOT, reference));
        }
        OneClickDataInfo oneClickDataInfo = (OneClickDataInfo) converted;
        // Snapshots without a URL are ignored, so watching continues until one arrives.
        if (oneClickDataInfo == null || CustomizationTextFormatter.isEmpty(oneClickDataInfo.getNoonpayRedirectionUrl())) {
            return;
        }
        watcher.detachListener();
        watcher.release();
        OneClickWatcher.Callback callback = watcher.callback;
        if (callback != null) {
            String noonpayRedirectionUrl = oneClickDataInfo.getNoonpayRedirectionUrl();
            // This throws unless the callback is a CheckOutFragment and data has a placed order.
            CheckOutFragment checkOutFragment = (CheckOutFragment) callback;
            checkOutFragment.hideLoader();
            data.getOrderPlaced().setNoonpayRedirectionUrl(noonpayRedirectionUrl);
            checkOutFragment.handleNoonpayRedirect(data);
        }
    }

    public OneClickSnapshotListener(OneClickWatcher watcher, Data data) {
        this.owner = watcher;
        this.data = data;
    }
}
