package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

/**
 * Callers pass an already-normalized interval. Only a positive value restarts the last-run clock;
 * zero or less clears it.
 */
internal class SetSubtitleCacheAutoClearInterval(
    private val normalized: Long,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        val keys = SettingsRepository.Keys
        preferences[keys.SUBTITLE_CACHE_AUTO_CLEAR_INTERVAL_MS] = normalized
        // An enabled interval restarts counting from now; a disabled one resets the last run.
        preferences[keys.SUBTITLE_CACHE_AUTO_CLEAR_LAST_RUN_MS] =
            if (normalized > 0L) System.currentTimeMillis() else 0L
    }
}
