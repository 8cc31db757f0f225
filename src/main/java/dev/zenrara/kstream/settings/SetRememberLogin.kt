/*
 * Writes the remember-login flag into mutable preferences when the instance is invoked as an edit
 * transform.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class SetRememberLogin(
    private val enabled: Boolean,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SettingsRepository.Keys.REMEMBER_LOGIN] = enabled
    }
}
