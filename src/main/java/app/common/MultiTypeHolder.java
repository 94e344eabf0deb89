/*
 * One class serves unrelated roles, and kind records which constructor ran and what value holds: a
 * FirebaseMessaging (8), an ML Kit internal b object (10), an InstanceProvider (5), a
 * HeldComponent (11), Resources (3), a reflected Field (9), or a collection made by the int
 * constructor. Each interface method casts value to the type its role needs, so calling one meant
 * for another kind throws ClassCastException. toString special-cases only kind 12, the string list
 * filled by append and appendKeyValue.
 */
package app.common;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.SchedulerConfig;
import com.google.android.gms.internal.mlkit_vision_barcode.zzbl;
import com.google.android.gms.internal.mlkit_vision_barcode.zzeg;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.messaging.FirebaseMessaging;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

public class MultiTypeHolder implements ResourceTranscoder, InstanceProvider, OnSuccessListener, zzeg.zzb {
    public Object value;

    public static volatile MultiTypeHolder instance;

    public final int kind;

    public MultiTypeHolder(FirebaseMessaging firebaseMessaging) {
        this.kind = 8;
        value = firebaseMessaging;
    }

    public MultiTypeHolder(com.google.mlkit.vision.barcode.internal.b scanner) {
        this.kind = 10;
        value = scanner;
    }

    public MultiTypeHolder(InstanceProvider provider) {
        this.kind = 5;
        value = provider;
    }

    public MultiTypeHolder(HeldComponent component) {
        this.kind = 11;
        value = component;
    }

    /**
     * Kind 1 gets an ArrayDeque, kind 4 a HashMap and kind 12 an ArrayList, while kinds 6 and 7
     * leave value null. Every other number gets a HashSet, including numbers that the typed
     * constructors also use.
     */
    public MultiTypeHolder(int kind) {
        this.kind = kind;
        if (kind == 1) {
            value = new ArrayDeque();
        } else if (kind == 4) {
            value = new HashMap();
        } else {
            if (kind == 12) {
                value = new ArrayList();
            } else if (kind == 6 || kind == 7) {
                // kinds 6 and 7 start without a value
            } else {
                value = new HashSet();
            }
        }
    }

    public MultiTypeHolder(Resources resources) {
        this.kind = 3;
        value = resources;
    }

    public MultiTypeHolder(Field field) {
        this.kind = 9;
        value = field;
    }

    /**
     * Requires the ArrayList of kind 12. The item is stored through String.valueOf, so a null item
     * becomes "null".
     */
    public MultiTypeHolder append(Object item) {
        ((ArrayList) value).add(String.valueOf(item));
        return this;
    }

    public MultiTypeHolder appendKeyValue(String key, Object value) {
        ((ArrayList) this.value).add(key + "=" + value);
        return this;
    }

    public Set<TrackedItem> getItems() {
        // Locks the set itself while wrapping it. The returned set is a read-only view, so it
        // reflects later changes to the set rather than a snapshot.
        synchronized ((Set) this.value) {
            return Collections.unmodifiableSet((Set) this.value);
        }
    }

    /**
     * Requires the HashMap of kind 4; the clear runs under this holder's own lock.
     */
    public synchronized void clearCache() {
        ((HashMap) value).clear();
        com.clevertap.android.sdk.m.b("DisplayUnit : ", "Cleared Display Units Cache");
    }

    @Override
    public Object get() {
        // value must be a provider whose get returns a Clock; the map is then filled for DEFAULT
        // (b 30000, c 86400000), HIGHEST (b 1000, c 86400000) and VERY_LOW (86400000 for both).
        Clock clock = (Clock) ((InstanceProvider) value).get();
        HashMap<Priority, SchedulerConfig.a> hashMap = new HashMap<>();
        Priority priority = Priority.DEFAULT;
        SchedulerConfig.a.a_2 defaultBuilder = SchedulerConfig.a.a();
        defaultBuilder.b(30000L);
        defaultBuilder.c(86400000L);
        hashMap.put(priority, defaultBuilder.a());
        Priority priority2 = Priority.HIGHEST;
        SchedulerConfig.a.a_2 highestBuilder = SchedulerConfig.a.a();
        highestBuilder.b(1000L);
        highestBuilder.c(86400000L);
        hashMap.put(priority2, highestBuilder.a());
        Priority priority3 = Priority.VERY_LOW;
        SchedulerConfig.a.a_2 veryLowBuilder = SchedulerConfig.a.a();
        veryLowBuilder.b(86400000L);
        veryLowBuilder.c(86400000L);
        SchedulerConfig.Flag[] flagArray = {SchedulerConfig.Flag.NETWORK_UNMETERED, SchedulerConfig.Flag.DEVICE_IDLE};
        Set set = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(flagArray)));
        // The VERY_LOW builder is cast to the concrete b_2 type so that its flag set of unmetered
        // network and device idle can be assigned directly.
        com.google.android.datatransport.runtime.scheduling.jobscheduling.b.b_2 veryLowConfigBuilder = (com.google.android.datatransport.runtime.scheduling.jobscheduling.b.b_2) veryLowBuilder;
        Objects.requireNonNull(set, "Null flags");
        veryLowConfigBuilder.c = set;
        hashMap.put(priority3, veryLowConfigBuilder.a());
        Objects.requireNonNull(clock, "missing required property: clock");
        // The map holds three entries, so this throws if Priority declares more than three values.
        if (hashMap.keySet().size() < Priority.values().length) {
            throw new IllegalStateException("Not all priorities have been configured");
        }
        new HashMap<>();
        return new com.google.android.datatransport.runtime.scheduling.jobscheduling.a(clock, hashMap);
    }

    @Override
    public ValueProvider<BitmapDrawable> transcode(ValueProvider<Bitmap> resource, Options options) {
        // The bitmap is wrapped using the held Resources; options are not consulted.
        return DrawableFactory.obtain((Resources) value, resource);
    }

    @Override
    public void onSuccess(Object obj) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) value;
        com.google.firebase.messaging.c result = (com.google.firebase.messaging.c) obj;
        if (firebaseMessaging.c_3.b() && result.h.a() != null) {
            boolean started;
            // Field g is read under the result's own lock, and g(0L) is called only when g was
            // false, c_3.b() holds and h.a() is non-null.
            synchronized (result) {
                started = result.g;
            }
            if (!started) {
                result.g(0L);
            }
        }
    }

    @Override
    public String toString() {
        switch (kind) {
            case 12:
                // Example: after append("a").appendKeyValue("k", 1) this returns "[a, k=1]".
                return ((ArrayList) value).toString();
            default:
                return super.toString();
        }
    }

    @Override
    public zzbl.zzad.zza zza(Object obj, int i, zzbl.zzab options) {
        com.google.mlkit.vision.barcode.internal.b scanner = (com.google.mlkit.vision.barcode.internal.b) value;
        zzbl.zzc.zzb format = (zzbl.zzc.zzb) obj;
        Objects.requireNonNull(scanner);
        // zza(true) is passed only when the held object's h field is set, and the nested part
        // carries the index i, the format and the options.
        return zzbl.zzad.zzb().zza(scanner.h != null).zza(zzbl.zzc.zza()
                .zza(i)
                .zza(format)
                .zza(options));
    }
}
