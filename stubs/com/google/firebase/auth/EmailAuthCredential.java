package com.google.firebase.auth;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.EmailAuthCredentialCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Stand-in for firebase-auth's EmailAuthCredential (not served): an e-mail sign-in credential
 * (e-mail with a password or a sign-in link) as it is parcelled: fields 1 to 5 in the order
 * EmailAuthCredentialCreator, its CREATOR, reads them.
 */
public final class EmailAuthCredential extends AbstractSafeParcelable {
    public static final Parcelable.Creator<EmailAuthCredential> CREATOR = new EmailAuthCredentialCreator();

    private final String email;
    private final String password;
    private final String signInLink;
    private final String cachedState;
    private final boolean forLinking;

    public EmailAuthCredential(String email, String password, String signInLink, String cachedState,
                               boolean forLinking) {
        this.email = email;
        this.password = password;
        this.signInLink = signInLink;
        this.cachedState = cachedState;
        this.forLinking = forLinking;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeString(dest, 1, email, false);
        SafeParcelWriter.writeString(dest, 2, password, false);
        SafeParcelWriter.writeString(dest, 3, signInLink, false);
        SafeParcelWriter.writeString(dest, 4, cachedState, false);
        SafeParcelWriter.writeBoolean(dest, 5, forLinking);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
