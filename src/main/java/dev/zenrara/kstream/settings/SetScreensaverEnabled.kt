/*
 * Writes the screensaver-enabled flag into mutable preferences when the instance is invoked as an
 * edit transform.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class SetScreensaverEnabled(
    private val enabled: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SettingsRepository.Keys.SCREENSAVER_ENABLED] = enabled
    }
}
