/*
 * Wraps one of six follow-up actions in a single Runnable. Each constructor stores its target
 * together with a kind code, and run switches on that code to cast the target back and act on it.
 * Depending on the kind, the action reapplies the app language on the home activity, refreshes
 * store views and pickup locations, or scrolls an offer list back to its first item. The default
 * branch finishes preparing a media period once every sample queue reports a format: it builds
 * track groups, updates the period's state and calls its prepared callback.
 */
package app.common;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sydevan.me.ui.home.HomeActivity;
import com.sydevan.me.ui.home.location.addlocation.DeliveryPickupFragment;
import com.sydevan.me.ui.home.location.dinein.DineInFragment;
import com.sydevan.me.ui.home.menu.cart.EditCartFragment;
import com.sydevan.me.ui.home.viewholders.HomeExclusiveOfferAdapter;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.source.MediaPeriod;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.SampleQueue;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Objects;

public final class UiTask implements Runnable {
    /**
     * Set only by the constructors, to a value from 0 to 5; run relies on it to know which type
     * target holds, so the two are always assigned together.
     */
    public final int kind;
    /**
     * Held as Object and cast back in run according to kind.
     */
    public final Object target;

    public UiTask(HomeActivity homeActivity) {
        this.kind = 1;
        this.target = homeActivity;
    }

    public UiTask(DeliveryPickupFragment deliveryPickupFragment) {
        this.kind = 2;
        this.target = deliveryPickupFragment;
    }

    public UiTask(DineInFragment dineInFragment) {
        this.kind = 3;
        this.target = dineInFragment;
    }

    public UiTask(EditCartFragment editCartFragment) {
        this.kind = 0;
        this.target = editCartFragment;
    }

    public UiTask(HomeExclusiveOfferAdapter homeExclusiveOfferAdapter) {
        this.kind = 4;
        this.target = homeExclusiveOfferAdapter;
    }

    public UiTask(com.google.android.exoplayer2.source.d mediaPeriod) {
        this.kind = 5;
        this.target = mediaPeriod;
    }

    @Override
    public final void run() {
        // Kind 5 falls through to default, and so would any other value.
        switch (kind) {
            case 0:
                Objects.requireNonNull((EditCartFragment) target);
                return;
            case 1: {
                HomeActivity homeActivity = (HomeActivity) target;
                // The language is reapplied only while the activity is not finishing.
                if (!homeActivity.isFinishing()) {
                    homeActivity.applyLanguage(AppPrefs.getInstance().getAppLanguage());
                }
                return;
            }
            case 2:
                ((DeliveryPickupFragment) target).updateStoreViews();
                return;
            case 3: {
                DineInFragment dineInFragment = (DineInFragment) target;
                // Skips the refresh when the fragment is detached or has no activity, so its views
                // and view model are not touched once it is off screen.
                if (dineInFragment.isAdded() && dineInFragment.getActivity() != null) {
                    dineInFragment.updateStoreViews();
                    dineInFragment.viewModel.loadPickupLocations();
                }
                return;
            }
            case 4: {
                HomeExclusiveOfferAdapter adapter = (HomeExclusiveOfferAdapter) target;
                LinearLayoutManager layoutManager = adapter.layoutManager;
                if (layoutManager != null && adapter.rv != null) {
                    // The pending scroll position is reset to the first item first, dropping any
                    // restored saved position, so that the later scrollToPosition(0) is not
                    // overridden by it.
                    layoutManager.scrollToPositionWithOffset(0, 0);
                    adapter.rv.scrollToPosition(0);
                }
                return;
            }
            default:
                com.google.android.exoplayer2.source.d mediaPeriod = (com.google.android.exoplayer2.source.d) target;
                SeekMap seekMap = mediaPeriod.q;
                // u is set to true below, so a run after preparation has succeeded returns here
                // without building the tracks a second time.
                if (!mediaPeriod.J && !mediaPeriod.u && mediaPeriod.t_3 && seekMap != null) {
                    for (SampleQueue sampleQueue : mediaPeriod.r) {
                        // Preparation waits until every sample queue has an upstream format; if
                        // one is missing, the method returns before any state changes.
                        if (sampleQueue.getUpstreamFormat() == null) {
                            return;
                        }
                    }
                    ConditionVariable preparationLock = mediaPeriod.k;
                    // close resets the ConditionVariable, so a later block() on it waits until it
                    // is opened again.
                    preparationLock.close();
                    int length = mediaPeriod.r.length;
                    TrackGroup[] trackGroups = new TrackGroup[length];
                    boolean[] audioVideoFlags = new boolean[length];
                    mediaPeriod.C = seekMap.getDurationUs();
                    // Each sample queue becomes a single-format track group at the same index, and
                    // audioVideoFlags records whether that track's sample MIME type is audio or
                    // video.
                    for (int i = 0; i < length; i++) {
                        Format format = mediaPeriod.r[i].getUpstreamFormat();
                        trackGroups[i] = new TrackGroup(format);
                        String mimeType = format.sampleMimeType;
                        boolean isAudio = MimeTypes.isAudio(mimeType);
                        boolean isAudioVideo = true;
                        if (!isAudio && !MimeTypes.isVideo(mimeType)) {
                            isAudioVideo = false;
                        }
                        audioVideoFlags[i] = isAudioVideo;
                        mediaPeriod.w |= isAudioVideo;
                    }
                    mediaPeriod.x = (mediaPeriod.D == -1L && seekMap.getDurationUs() == -9223372036854775807L) ? 7 : 1;
                    mediaPeriod.v = new com.google.android.exoplayer2.source.d.d_2(seekMap, new TrackGroupArray(trackGroups), audioVideoFlags);
                    mediaPeriod.u = true;
                    ((ProgressiveMediaSource) mediaPeriod.e).onSourceInfoRefreshed(mediaPeriod.C, seekMap.isSeekable(), mediaPeriod.D == -1L && seekMap.getDurationUs() == -9223372036854775807L);
                    MediaPeriod.Callback callback = mediaPeriod.p;
                    Objects.requireNonNull(callback);
                    // The callback is told last, after all the state above is set; a null callback
                    // throws NullPointerException before onPrepared is reached.
                    callback.onPrepared(mediaPeriod);
                    return;
                }
                return;
        }
    }
}
