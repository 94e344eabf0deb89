/*
 * A posted task that delivers a codec's output format change to whatever callback the holder has
 * at the moment the task runs.
 */
package app.common;

import android.media.MediaFormat;

public class FormatChangedNotifier implements Runnable {
    public final CodecCallbackDispatcher.CallbackHolder callbackHolder;
    public final MediaCodecWrapper codec;
    public final MediaFormat format;

    public FormatChangedNotifier(CodecCallbackDispatcher.CallbackHolder callbackHolder,
                                  MediaCodecWrapper codec, MediaFormat format) {
        super();
        this.callbackHolder = callbackHolder;
        this.codec = codec;
        this.format = format;
    }

    @Override
    public void run() {
        // The callback is read when the task runs, not when it is built, and a null callback is
        // skipped. A callback cleared in between therefore receives nothing.
        MediaCodecWrapper.Callback callback = this.callbackHolder.callback;
        if (callback != null) {
            callback.onFormatChanged(this.codec, this.format);
        }

    }
}
