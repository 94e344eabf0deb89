package com.google.android.gms.internal.firebase_auth_api;

import app.common.MfaEnrollment;

/**
 * Stand-in for firebase-auth's zzwr (not served), the server's answer to checking an e-mail action
 * code (ResetPasswordResponse), with its accessors under their R8-shortened names: zzb the
 * account's e-mail, zzc the new e-mail, zzd the request type, zze the second factor concerned;
 * zzf, zzg, zzh and zzi tell whether each of those is present.
 */
public final class zzwr {
    private final String email;
    private final String newEmail;
    private final String requestType;
    private final MfaEnrollment mfaInfo;

    public zzwr(String email, String newEmail, String requestType, MfaEnrollment mfaInfo) {
        this.email = email;
        this.newEmail = newEmail;
        this.requestType = requestType;
        this.mfaInfo = mfaInfo;
    }

    public String zzb() {
        return email;
    }

    public String zzc() {
        return newEmail;
    }

    public String zzd() {
        return requestType;
    }

    public MfaEnrollment zze() {
        return mfaInfo;
    }

    public boolean zzf() {
        return email != null;
    }

    public boolean zzg() {
        return newEmail != null;
    }

    public boolean zzh() {
        return requestType != null;
    }

    public boolean zzi() {
        return mfaInfo != null;
    }
}
