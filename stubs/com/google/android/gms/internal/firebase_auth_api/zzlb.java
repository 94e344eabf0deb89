package com.google.android.gms.internal.firebase_auth_api;

/**
 * Stand-in for firebase-auth's zzlb (not served): the error of a token whose JSON claims can't be
 * parsed.
 */
public class zzlb extends RuntimeException {
    public zzlb(Throwable cause) {
        super(cause);
    }
}
