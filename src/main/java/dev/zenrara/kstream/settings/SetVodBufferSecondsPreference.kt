/*
 * Writes the VOD buffer length clamped to 5–300 seconds, so 400 is stored as 300.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setVodBufferSecondsPreference(seconds: Int) {
    set(
        SettingsRepository.Keys.VOD_BUFFER_SECONDS,
        seconds.coerceIn(5, 300)
    )
}
