/*
 * Writes the given UI scale float unchanged into the preferences under its key.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setUiScalePreference(clamped: Float) {
    set(SettingsRepository.Keys.UI_SCALE, clamped)
}
