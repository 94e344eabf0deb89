package com.google.firebase.firestore;

import app.common.SortedKey;

/**
 * Stand-in for the reference a Firestore document listener is bound to, under its R8-shortened
 * name a: the document's key (a) and the Firestore instance (b).
 */
public final class a {
    public final SortedKey a;
    public final FirebaseFirestore b;

    public a(SortedKey key, FirebaseFirestore firestore) {
        this.a = key;
        this.b = firestore;
    }
}
