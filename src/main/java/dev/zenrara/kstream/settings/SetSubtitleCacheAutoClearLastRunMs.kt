/*
 * Writes the time of the last subtitle-cache auto-clear run, in milliseconds, into mutable
 * preferences.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class SetSubtitleCacheAutoClearLastRunMs(
    private val timestampMs: Long,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // A negative timestamp is stored as 0, so -1 becomes 0.
        preferences[SettingsRepository.Keys.SUBTITLE_CACHE_AUTO_CLEAR_LAST_RUN_MS] = timestampMs.coerceAtLeast(0L)
    }
}
