/*
 * Holds the four buffer durations, in milliseconds, that the load-control builder takes, in final
 * fields with field-by-field equality, a matching hash and a readable dump. The values are stored
 * exactly as passed: the constructor checks no ranges and no min/max order, so any limits must be
 * applied before construction.
 */
package app.player;

import hashing.ComposeHelpers;
import text.ModifierUtils;

/**
 * Concrete buffer parameters derived from a {@link BufferProfile}.
 * <p>
 * Applied to {@link androidx.media3.exoplayer.DefaultLoadControl.Builder}.
 */
public final class BufferConfig {
    /** Minimum buffered media duration in milliseconds. */
    public final int minBufferMs;
    /** Maximum buffered media duration in milliseconds. */
    public final int maxBufferMs;
    /** Media duration required to start playback after buffering. */
    public final int bufferForPlaybackMs;
    /** Media duration required to resume after a rebuffer. */
    public final int bufferForPlaybackAfterRebufferMs;

    /**
     * Parameters follow the order of the builder's setBufferDurationsMs arguments, so the fields
     * can be passed straight through.
     */
    public BufferConfig(
            int minBufferMs,
            int maxBufferMs,
            int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }

    @Override
    public boolean equals(Object o) {
        // The identity check skips the field comparisons when an object is compared with itself.
        if (this == o) {
            return true;
        }
        if (!(o instanceof BufferConfig)) {
            return false;
        }
        BufferConfig other = (BufferConfig) o;
        // Compares the durations in declaration order and returns false at the first mismatch. The
        // result is true only when all four match.
        if (minBufferMs != other.minBufferMs) {
            return false;
        }
        if (maxBufferMs != other.maxBufferMs) {
            return false;
        }
        if (bufferForPlaybackMs != other.bufferForPlaybackMs) {
            return false;
        }
        return bufferForPlaybackAfterRebufferMs == other.bufferForPlaybackAfterRebufferMs;
    }

    @Override
    public int hashCode() {
        // All four durations enter the hash, as in equals. Two configs built from the VOD values
        // (25000, 120000, 2500, 5000) therefore hash the same.
        int result = Integer.hashCode(minBufferMs) * 31;
        int withMax = ComposeHelpers.combineInt(maxBufferMs, result, 31);
        int withPlayback = ComposeHelpers.combineInt(bufferForPlaybackMs, withMax, 31);
        // The last duration is added without a trailing multiply by 31.
        return Integer.hashCode(bufferForPlaybackAfterRebufferMs) + withPlayback;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, each labelled with its field name.
        return ModifierUtils.newBuilder("BufferConfig(minBufferMs=", minBufferMs, ", maxBufferMs=", maxBufferMs,
                ", bufferForPlaybackMs=").append(bufferForPlaybackMs)
                .append(", bufferForPlaybackAfterRebufferMs=").append(bufferForPlaybackAfterRebufferMs).append(")")
                .toString();
    }
}
