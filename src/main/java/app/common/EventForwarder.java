package app.common;

import android.os.Bundle;

import com.google.android.gms.measurement.api.AppMeasurementSdk;
import com.google.android.gms.measurement.internal.zzgv;

/**
 * The {@link AppMeasurementSdk.OnEventListener} that forwards analytics events whose names are
 * registered in the config to the config's listener.
 */
public final class EventForwarder implements AppMeasurementSdk.OnEventListener {
    public final ListenerConfig config;

    public EventForwarder(ListenerConfig config) {
        this.config = config;
    }

    @Override
    public final void onEvent(String origin, String name, Bundle params, long timestamp) {
        // Events whose names are not registered in the config are dropped without dispatch.
        if(!this.config.eventNames.contains(name))return;
        Bundle logParams = new Bundle();
        // The mapped name is logged when zzgv.zza returns one; otherwise the raw event name is
        // kept.
        String mappedName = zzgv.zza(name);
        logParams.putString("events", mappedName != null ? mappedName : name);
        this.config.listener.dispatch(2, logParams);
    }
}
