/*
 * Adapts a zzag object to the zzia interface by forwarding every call to it and returning its
 * result unchanged; the bridge holds no state besides the delegate. Many methods forward to the
 * same name and arguments, but several map to different delegate names: zzc() to zzd(), zzd() to
 * zzc(), zzb() to zzg(), zza() to zzf(), zzc(String) to zzd(String), zzb(String) to zzc(String),
 * zza(String) to zzb(String), and zza(String, String) to zzb(String, String).
 */
package app.common;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzag;
import com.google.android.gms.measurement.internal.zzgw;
import com.google.android.gms.measurement.internal.zzgz;
import com.google.android.gms.measurement.internal.zzia;

import java.util.List;
import java.util.Map;

public final class MeasurementBridge implements zzia {
    /**
     * Receives every call. The bridge adds no checks, so any handling of null arguments is left to
     * the delegate.
     */
    public final zzag delegate;

    public MeasurementBridge(zzag delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void zza(String s, String s1, Bundle bundle) {
        delegate.zza(s, s1, bundle);
    }

    @Override
    public final void zzb(zzgz zzgz) {
        delegate.zzb(zzgz);
    }

    @Override
    public final String zzc() {
        return delegate.zzd();
    }

    @Override
    public final String zzd() {
        return delegate.zzc();
    }

    @Override
    public final long zze() {
        return delegate.zze();
    }

    @Override
    public final void zza(String s, String s1, Bundle bundle, long l) {
        delegate.zza(s, s1, bundle, l);
    }

    @Override
    public final String zzb() {
        return delegate.zzg();
    }

    @Override
    public final int zzc(String s) {
        return delegate.zzd(s);
    }

    @Override
    public final Map<String, Object> zza(String s, String s1, boolean z) {
        return delegate.zza(s, s1, z);
    }

    @Override
    public final void zzb(String s) {
        delegate.zzc(s);
    }

    @Override
    public final void zza(zzgw zzgw) {
        delegate.zza(zzgw);
    }

    @Override
    public final void zzb(String s, String s1, Bundle bundle) {
        delegate.zzb(s, s1, bundle);
    }

    @Override
    public final void zza(zzgz zzgz) {
        delegate.zza(zzgz);
    }

    @Override
    public final String zza() {
        return delegate.zzf();
    }

    @Override
    public final void zza(String s) {
        delegate.zzb(s);
    }

    @Override
    public final void zza(Bundle bundle) {
        delegate.zza(bundle);
    }

    @Override
    public final List<Bundle> zza(String s, String s1) {
        return delegate.zzb(s, s1);
    }

    @Override
    public final Object zza(int i) {
        return delegate.zza(i);
    }
}
