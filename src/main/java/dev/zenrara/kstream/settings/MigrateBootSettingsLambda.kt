/*
 * Fills the UI scale, font scale, theme and font preferences from boot-time values, and a null
 * boot value leaves its key as it is.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

// Copies boot-time values only into keys that are not stored yet.
internal suspend fun migrateBootSettingsLambda(bootUiScale: Float?, bootFontScale: Float?, bootTheme: String?, bootFont: String?, prefsProxy: MutablePreferences) {
        val keys = SettingsRepository.Keys
        if (prefsProxy.get(keys.UI_SCALE) == null && bootUiScale != null) prefsProxy.set(keys.UI_SCALE, bootUiScale)
        if (prefsProxy.get(keys.FONT_SCALE) == null && bootFontScale != null) prefsProxy.set(keys.FONT_SCALE, bootFontScale)
        // Theme and font are also skipped when blank, so a boot name made only of spaces leaves
        // its key unset.
        if (prefsProxy.get(keys.APP_THEME) == null && !bootTheme.isNullOrBlank()) prefsProxy.set(keys.APP_THEME, bootTheme)
        if (prefsProxy.get(keys.APP_FONT) == null && !bootFont.isNullOrBlank()) prefsProxy.set(keys.APP_FONT, bootFont)
    }
