/*
 * Holds a parcelled user's twelve values only to write them back out: writeToParcel puts them
 * under field ids 1 to 12 in declaration order inside one object header, leaving out any null one,
 * since each write passes false, while newUser is always written; reading goes through
 * AccountInfoCreator.
 */
package com.google.firebase.auth.internal;

import android.os.Parcel;
import android.os.Parcelable;

import app.common.AccountInfoCreator;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.internal.firebase_auth_api.zzwg;
import com.google.firebase.auth.zze;

import java.util.List;

/**
 * Stand-in for firebase-auth's zzx (not served), the signed-in user (DefaultFirebaseUser) as it is
 * parcelled: fields 1 to 12 in the order AccountInfoCreator, its CREATOR, reads them.
 */
public final class zzx extends AbstractSafeParcelable {
    public static final Parcelable.Creator<zzx> CREATOR = new AccountInfoCreator();

    private final zzwg tokens;
    private final zzt defaultUserInfo;
    private final String appName;
    private final String userType;
    private final List<zzt> providerUserInfo;
    private final List<String> providers;
    private final String version;
    private final Boolean anonymous;
    private final zzz metadata;
    private final boolean newUser;
    private final zze credential;
    private final zzbb multiFactorInfo;

    public zzx(zzwg tokens, zzt defaultUserInfo, String appName, String userType, List<zzt> providerUserInfo,
               List<String> providers, String version, Boolean anonymous, zzz metadata, boolean newUser,
               zze credential, zzbb multiFactorInfo) {
        this.tokens = tokens;
        this.defaultUserInfo = defaultUserInfo;
        this.appName = appName;
        this.userType = userType;
        this.providerUserInfo = providerUserInfo;
        this.providers = providers;
        this.version = version;
        this.anonymous = anonymous;
        this.metadata = metadata;
        this.newUser = newUser;
        this.credential = credential;
        this.multiFactorInfo = multiFactorInfo;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeParcelable(dest, 1, tokens, flags, false);
        SafeParcelWriter.writeParcelable(dest, 2, defaultUserInfo, flags, false);
        SafeParcelWriter.writeString(dest, 3, appName, false);
        SafeParcelWriter.writeString(dest, 4, userType, false);
        SafeParcelWriter.writeTypedList(dest, 5, providerUserInfo, false);
        SafeParcelWriter.writeStringList(dest, 6, providers, false);
        SafeParcelWriter.writeString(dest, 7, version, false);
        SafeParcelWriter.writeBooleanObject(dest, 8, anonymous, false);
        SafeParcelWriter.writeParcelable(dest, 9, metadata, flags, false);
        SafeParcelWriter.writeBoolean(dest, 10, newUser);
        SafeParcelWriter.writeParcelable(dest, 11, credential, flags, false);
        SafeParcelWriter.writeParcelable(dest, 12, multiFactorInfo, flags, false);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }
}
