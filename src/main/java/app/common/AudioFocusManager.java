/*
 * Tracks audio focus for a player and turns platform focus changes into play, wait or stop
 * commands and a volume multiplier for a Target. requestFocus asks the AudioManager for focus
 * using focusGain and attributes: on API 26 and up through a cached AudioFocusRequest, and before
 * that through a stream type. It records the outcome in focusState and maps that state to a player
 * command. The inner listener updates focusState on each platform callback and notifies the
 * Target. abandonFocus releases focus and resets focusState to 0.
 */
package app.common;

import android.content.Context;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.Objects;

public final class AudioFocusManager {
    /**
     * Supplies the usage for the pre-26 stream type, and content type 1, which makes playback wait
     * instead of playing quieter. It must be set before the first request with a nonzero gain.
     */
    public AudioAttributesWrapper attributes;
    public final AudioManager audioManager;
    /**
     * The focus gain to request. 0 means playback needs no focus, and requestFocus then returns 1
     * at once.
     */
    public int focusGain;
    public final FocusChangeListener focusListener;
    /**
     * Built on the first API 26+ request and reused for later requests and for abandoning focus.
     */
    public AudioFocusRequest focusRequest;
    /**
     * -1 lost, 0 none, 1 held, 2 waiting after a transient loss, 3 held at reduced volume.
     */
    public int focusState;
    public final Target listener;
    /**
     * 0.2 while focusState is 3, otherwise 1.0. The Target is told only when this value changes.
     */
    public float volumeMultiplier = 1.0f;

    public class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {

        @Override
        public void onAudioFocusChange(int i) {
            // Platform codes are -3 for a loss that may duck, -2 for a transient loss, -1 for a
            // permanent loss and 1 for a gain. With content type 1, a duckable loss becomes state
            // 2, so playback waits rather than continuing quieter. Unknown codes are logged and
            // return before any state or volume change.
            if (i != -3) {
                if (i != -2) {
                    if (i != -1) {
                        if (i != 1) {
                            LogHelper.log("Unknown focus change type: ", i, "AudioFocusManager");
                            return;
                        } else {
                            AudioFocusManager.this.focusState = 1;
                        }
                    } else {
                        AudioFocusManager.this.focusState = -1;
                    }
                } else {
                    AudioFocusManager.this.focusState = 2;
                }
            } else if (AudioFocusManager.this.attributes != null && AudioFocusManager.this.attributes.contentType == 1) {
                AudioFocusManager.this.focusState = 2;
            } else {
                AudioFocusManager.this.focusState = 3;
            }
            int i2 = AudioFocusManager.this.focusState;
            if (i2 != -1) {
                if (i2 != 0) {
                    if (i2 != 1) {
                        if (i2 != 2) {
                            if (i2 != 3) {
                                throw new IllegalStateException(Strings.newBuilder("Unknown audio focus state: ").append(AudioFocusManager.this.focusState).toString());
                            }
                        } else {
                            AudioFocusManager.this.listener.executePlayerCommand(0);
                        }
                    } else {
                        AudioFocusManager.this.listener.executePlayerCommand(1);
                    }
                }
            } else {
                // On permanent loss the player is told not to play and focus is released.
                // abandonFocus resets focusState to 0, so the volume step below restores 1.0.
                AudioFocusManager.this.listener.executePlayerCommand(-1);
                AudioFocusManager.this.abandonFocus(true);
            }
            AudioFocusManager audioFocusManager = AudioFocusManager.this;
            float f = 0.2f;
            if (audioFocusManager.focusState != 3) {
                f = 1.0f;
            }
            if (audioFocusManager.volumeMultiplier != f) {
                audioFocusManager.volumeMultiplier = f;
                Target bVar = audioFocusManager.listener;
                bVar.setVolumeMultiplier(f);
            }
        }
    }

    /** The player side: ExoPlayer's AudioFocusManager.PlayerControl. */
    public interface Target {
        /** -1 do not play, 0 wait for focus, 1 play when ready. */
        void executePlayerCommand(int playerCommand);

        void setVolumeMultiplier(float volumeMultiplier);
    }

    /**
     * A null context leaves audioManager null. Any later request or abandon that reaches the
     * platform then throws from requireNonNull.
     */
    public AudioFocusManager(Context context, Target target) {
        this.audioManager = context == null ? null : (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        this.listener = target;
        this.focusListener = new FocusChangeListener();
        this.focusState = 0;
    }

    public void abandonFocus(boolean z) {
        // Does nothing when no gain is configured and no focus is held. Otherwise focus is
        // released unless a full gain (1) is configured, focus isn't lost and z is false. For
        // example, gain 1, state 1 and z false keep focus.
        if (this.focusGain != 0 || this.focusState != 0) {
            if (this.focusGain != 1 || this.focusState == -1 || z) {
                if (ArrayUtils.sdkInt >= 26) {
                    AudioFocusRequest audioFocusRequest = this.focusRequest;
                    if (audioFocusRequest != null) {
                        AudioManager audioManager = this.audioManager;
                        Objects.requireNonNull(audioManager);
                        audioManager.abandonAudioFocusRequest(audioFocusRequest);
                    }
                } else {
                    AudioManager audioManager2 = this.audioManager;
                    Objects.requireNonNull(audioManager2);
                    audioManager2.abandonAudioFocus(this.focusListener);
                }
                this.focusState = 0;
            }
        }
    }

    /**
     * Returns the command for the player, derived from focusState after any platform request.
     */
    public int requestFocus() {
        int i;
        if (this.focusGain == 0) {
            if (this.focusState != 0) {
                abandonFocus(true);
            }
            return 1;
        }
        int i2 = this.focusState;
        int i3 = 1;
        // The platform is asked only when no focus is held. A granted result (1) records state 1,
        // and anything else leaves 0.
        if (i2 == 0) {
            if (ArrayUtils.sdkInt >= 26) {
                AudioFocusRequest audioFocusRequest = this.focusRequest;
                if (audioFocusRequest == null) {
                    AudioFocusRequest.Builder builder = audioFocusRequest == null ? new AudioFocusRequest.Builder(this.focusGain) : new AudioFocusRequest.Builder(this.focusRequest);
                    AudioAttributesWrapper audioAttributesWrapper = this.attributes;
                    boolean z = audioAttributesWrapper != null && audioAttributesWrapper.contentType == 1;
                    Objects.requireNonNull(audioAttributesWrapper);
                    this.focusRequest = builder.setAudioAttributes(audioAttributesWrapper.toPlatformAttributes()).setWillPauseWhenDucked(z).setOnAudioFocusChangeListener(this.focusListener).build();
                }
                AudioManager audioManager = this.audioManager;
                Objects.requireNonNull(audioManager);
                i = audioManager.requestAudioFocus(this.focusRequest);
            } else {
                AudioManager audioManager2 = this.audioManager;
                Objects.requireNonNull(audioManager2);
                FocusChangeListener focusChangeListener = this.focusListener;
                AudioAttributesWrapper audioAttributesWrapper2 = this.attributes;
                Objects.requireNonNull(audioAttributesWrapper2);
                i = audioManager2.requestAudioFocus(focusChangeListener, ArrayUtils.streamTypeOf(audioAttributesWrapper2.usage), this.focusGain);
            }
            this.focusState = i == 1 ? 1 : 0;
        }
        // Examples: gain 1, state 0 and a denied request give state 0 and return -1. State 2 after
        // a transient loss returns 0. States 1 and 3 return 1.
        int i4 = this.focusState;
        if (i4 == 0) {
            return -1;
        }
        if (i4 == 2) {
            i3 = 0;
        }
        return i3 != 0 ? 1 : 0;
    }
}
