/*
 * Writes a next-episode threshold in seconds into mutable preferences, clamping it to an allowed
 * range first.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class SetNextEpisodeThreshold(
    private val seconds: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Values are clamped to 0..300, so -5 is stored as 0 and 400 as 300.
        preferences[SettingsRepository.Keys.NEXT_EPISODE_THRESHOLD] = seconds.coerceIn(0, 300)
    }
}
