/*
 * Holds a credential's seven values only to write them under field ids 1 to 7 in declaration
 * order, leaving out null ones; reading goes through AuthUserCreator.
 */
package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.AuthUserCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzxg;

/**
 * Stand-in for firebase-auth's zze (not served), an OAuth credential of a sign-in provider as it is
 * parcelled: fields 1 to 7 in the order AuthUserCreator, its CREATOR, reads them.
 */
public final class zze extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zze> CREATOR = new AuthUserCreator();

    private final String provider;
    private final String idToken;
    private final String accessToken;
    private final zzxg webSignInCredential;
    private final String pendingToken;
    private final String secret;
    private final String rawNonce;

    public zze(String provider, String idToken, String accessToken, zzxg webSignInCredential,
               String pendingToken, String secret, String rawNonce) {
        this.provider = provider;
        this.idToken = idToken;
        this.accessToken = accessToken;
        this.webSignInCredential = webSignInCredential;
        this.pendingToken = pendingToken;
        this.secret = secret;
        this.rawNonce = rawNonce;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, provider, false);
        SafeParcelWriter.writeString(dest, 2, idToken, false);
        SafeParcelWriter.writeString(dest, 3, accessToken, false);
        SafeParcelWriter.writeParcelable(dest, 4, webSignInCredential, flags, false);
        SafeParcelWriter.writeString(dest, 5, pendingToken, false);
        SafeParcelWriter.writeString(dest, 6, secret, false);
        SafeParcelWriter.writeString(dest, 7, rawNonce, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
