/*
 * Converts 90 kHz presentation timestamps into microsecond times, shifted so the first sample
 * lands at initialTimestamp. The first adjusted sample fixes timeOffset and publishes
 * lastTimestamp under the object lock with notifyAll; later samples only update lastTimestamp. The
 * value -9223372036854775807 (Long.MIN_VALUE + 1) means unset, and an initialTimestamp of
 * Long.MAX_VALUE disables the offset.
 */
package app.common;

public final class PtsTimestampAdjuster {
    public long initialTimestamp;
    public volatile long lastTimestamp = -9223372036854775807L;
    public long timeOffset;

    public PtsTimestampAdjuster(long firstSampleTimestampUs) {
        reset(firstSampleTimestampUs);
    }

    public long adjustTimestamp(long timestampUs) {
        if (timestampUs == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastTimestamp != -9223372036854775807L) {
            this.lastTimestamp = timestampUs;
        } else {
            long j = this.initialTimestamp;
            if (j != Long.MAX_VALUE) {
                // With initialTimestamp 0 and a first sample at 5000, timeOffset is -5000, so that
                // sample maps to 0 and a later one at 6000 maps to 1000.
                this.timeOffset = j - timestampUs;
            }
            synchronized (this) {
                this.lastTimestamp = timestampUs;
                notifyAll();
            }
        }
        return timestampUs + this.timeOffset;
    }

    public long ptsToUs(long pts) {
        if (pts == -9223372036854775807L) {
            return -9223372036854775807L;
        }
        if (this.lastTimestamp != -9223372036854775807L) {
            long lastUsTimestampInSamplesRange = (this.lastTimestamp * 90000) / 1000000;
            long cycleCount = (lastUsTimestampInSamplesRange + 4294967296L) / 8589934592L;
            long previousCycleTimestamp = pts + ((cycleCount - 1) * 8589934592L);
            long nextCycleTimestamp = pts + (cycleCount * 8589934592L);
            // Picks the 33-bit wrap cycle nearest the last timestamp. A last timestamp of
            // 8589934000 ticks gives cycleCount 1, so pts 100 becomes 8589934692 rather than 100.
            pts = Math.abs(previousCycleTimestamp - lastUsTimestampInSamplesRange) < Math.abs(nextCycleTimestamp - lastUsTimestampInSamplesRange) ? previousCycleTimestamp : nextCycleTimestamp;
        }
        return adjustTimestamp((pts * 1000000) / 90000);
    }

    public long getOffsetUs() {
        if (this.initialTimestamp == Long.MAX_VALUE) {
            return 0;
        }
        return this.lastTimestamp == -9223372036854775807L ? -9223372036854775807L : this.timeOffset;
    }

    public synchronized void reset(long firstSampleTimestampUs) {
        Assertions.checkState(this.lastTimestamp == -9223372036854775807L);
        this.initialTimestamp = firstSampleTimestampUs;
    }
}
