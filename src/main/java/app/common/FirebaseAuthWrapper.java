/*
 * Subclasses FirebaseAuth only to expose a constructor that passes a FirebaseHub straight to the
 * superclass.
 */
package app.common;

import com.google.firebase.auth.FirebaseAuth;

public final class FirebaseAuthWrapper extends FirebaseAuth {
    public FirebaseAuthWrapper(FirebaseHub f) {
        super(f);
    }
}
