package app.player;

/**
 * High-level intent used to choose a sensible {@link androidx.media3.exoplayer.DefaultLoadControl} setup.
 */
public enum BufferProfile {
    /** Low-latency live playback. */
    LIVE(5_000, 25_000, 1_000, 2_000),
    /** Live playback with a larger buffer. */
    LIVE_HIGH(15_000, 40_000, 2_000, 4_000),
    /** Live playback with the largest buffer. */
    LIVE_VERY_HIGH(25_000, 60_000, 3_000, 6_000),
    /** Secondary live stream. */
    LIVE_SECONDARY(2_000, 8_000, 800, 1_500),
    /** Default buffering strategy for VOD content. */
    VOD(25_000, 120_000, 2_500, 5_000);

    /** Minimum buffered media duration in milliseconds. */
    public final int minBufferMs;
    /** Maximum buffered media duration in milliseconds. */
    public final int maxBufferMs;
    /** Media duration required to start playback after buffering. */
    public final int bufferForPlaybackMs;
    /** Media duration required to resume after a rebuffer. */
    public final int bufferForPlaybackAfterRebufferMs;

    /**
     * Each profile keeps bufferForPlaybackMs ≤ bufferForPlaybackAfterRebufferMs ≤ minBufferMs ≤
     * maxBufferMs, for example LIVE is 1000 ≤ 2000 ≤ 5000 ≤ 25000. New profiles must keep this
     * order for DefaultLoadControl to accept them.
     */
    BufferProfile(
            int minBufferMs,
            int maxBufferMs,
            int bufferForPlaybackMs,
            int bufferForPlaybackAfterRebufferMs) {
        this.minBufferMs = minBufferMs;
        this.maxBufferMs = maxBufferMs;
        this.bufferForPlaybackMs = bufferForPlaybackMs;
        this.bufferForPlaybackAfterRebufferMs = bufferForPlaybackAfterRebufferMs;
    }
}
