/*
 * Writes the refresh-on-startup flag into mutable preferences when the instance is invoked as an
 * edit transform.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class SetRefreshOnStartup(
    private val enabled: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SettingsRepository.Keys.REFRESH_ON_STARTUP] = enabled
    }
}
