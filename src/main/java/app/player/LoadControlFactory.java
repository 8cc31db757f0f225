package app.player;

import androidx.media3.exoplayer.DefaultLoadControl;

import dev.zenrara.kstream.settings.SettingsState;

import kotlin.ranges.RangesKt;

/**
 * Factory responsible for creating a {@link DefaultLoadControl} from a {@link BufferProfile}.
 */
public abstract class LoadControlFactory {

    /**
     * Builds a {@link DefaultLoadControl} configured for the requested profile.
     *
     * @param profile intent used to select buffering parameters.
     * @param settings current settings; a VOD buffer size set there replaces the profile values.
     * @return a ready-to-use load control instance.
     */
    public static DefaultLoadControl createLoadControl(
            BufferProfile profile,
            SettingsState settings
    ) {

        BufferConfig config;

        // The VOD buffer setting replaces profile values only for VOD; live profiles always keep
        // their fixed values. Example at 60 s: max 60000, min 30000, start 5000, rebuffer 7500.
        if (profile == BufferProfile.VOD && settings.getVodBufferEnabled()) {
            final int minSec = 5;
            final int maxSec = 300;
            final int seconds = RangesKt.coerceIn(settings.getVodBufferSeconds(), minSec, maxSec);
            final int maxMs = seconds * 1000;
            int minMs = maxMs / 2;
            // The minimum is half the maximum, but at least 5000 ms and never above the maximum.
            // At 5 s both are 5000, and start and rebuffer are both 1500.
            if (minMs < 5_000) minMs = 5_000;
            if (minMs > maxMs) minMs = maxMs;

            final int bufferForPlaybackMs = RangesKt.coerceIn(maxMs / 12, 1_500, 6_000);
            // The lower bound ties rebuffer to the start threshold, so rebuffer is never below it.
            // At 300 s they come out as 6000 and 8000.
            final int bufferForRebufferMs = RangesKt.coerceIn(maxMs / 8, bufferForPlaybackMs, 8_000);

            config = new BufferConfig(minMs, maxMs, bufferForPlaybackMs, bufferForRebufferMs);
        }
        else {
            config = new BufferConfig(
                    profile.minBufferMs,
                    profile.maxBufferMs,
                    profile.bufferForPlaybackMs,
                    profile.bufferForPlaybackAfterRebufferMs
            );
        }

        // The byte target is a sixth of the heap, capped at 48 MiB, or a 24th capped at 12 MiB for
        // the secondary stream. A 192 MiB heap gives 32 MiB or 8 MiB; both caps fit the int cast.
        final long maxMemoryBytes = Runtime.getRuntime().maxMemory();
        final long maxTargetBytes = 48L * 1024 * 1024;   // 48 MiB
        final long targetBufferBytes = (profile == BufferProfile.LIVE_SECONDARY)
                ? Math.min(maxMemoryBytes / 24, 12L * 1024 * 1024)  // 12 MiB cap for the secondary stream
                : Math.min(maxMemoryBytes / 6, maxTargetBytes);

        // Size takes priority over duration, so loading stops at the byte target even before
        // minBufferMs is buffered.
        final DefaultLoadControl loadControl = new DefaultLoadControl.Builder()
                .setBufferDurationsMs(
                        config.minBufferMs,
                        config.maxBufferMs,
                        config.bufferForPlaybackMs,
                        config.bufferForPlaybackAfterRebufferMs
                )
                .setTargetBufferBytes((int) targetBufferBytes)
                .setPrioritizeTimeOverSizeThresholds(false)
                .build();
        return loadControl;
    }
}
