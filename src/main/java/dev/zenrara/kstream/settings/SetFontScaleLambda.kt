/*
 * Stores the font scale clamped to 0.7 through 1.4, so 2.0 is saved as 1.4.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setFontScaleLambda(prefsProxy: MutablePreferences, scale: Float) { prefsProxy.set(SettingsRepository.Keys.FONT_SCALE, scale.coerceIn(0.7f, 1.4f)) }
