package com.google.firebase.firestore.core;

/**
 * Stand-in for Firestore's core.View under its R8-shortened name s (firestore is not served): the
 * query a view shows (a_4), and b, the order of change types within one snapshot
 * (changeTypeOrder): removals first, then additions, then modifications.
 */
public class s {
    public final Query a_4;

    public s(Query query) {
        this.a_4 = query;
    }

    public static int b(DocumentViewChange change) {
        switch (change.a) {
            case ADDED:
                return 1;
            case MODIFIED:
            case METADATA:
                return 2;
            case REMOVED:
                return 0;
            default:
                throw new IllegalArgumentException("Unknown change type: " + change.a);
        }
    }
}
