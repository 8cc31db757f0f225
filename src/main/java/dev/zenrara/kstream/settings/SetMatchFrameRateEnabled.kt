/*
 * Writes the given match-frame-rate flag into mutable preferences, so an instance can serve as a
 * DataStore edit transform.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class SetMatchFrameRateEnabled(
    private val enabled: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SettingsRepository.Keys.MATCH_FRAME_RATE_ENABLED] = enabled
    }
}
