/*
 * Writes the VOD buffer on/off flag into the preferences under its own key.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setVodBufferEnabledPreference(
    enabled: Boolean
) {
    set(SettingsRepository.Keys.VOD_BUFFER_ENABLED, enabled)
}
