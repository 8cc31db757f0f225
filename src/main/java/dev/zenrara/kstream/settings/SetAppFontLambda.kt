/*
 * Stores the chosen AppFonts constant by its name under the APP_FONT preference key.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences
import dev.zenrara.kstream.ui.theme.AppFonts

internal suspend fun setAppFontLambda(prefsProxy: MutablePreferences, font: AppFonts) { prefsProxy.set(SettingsRepository.Keys.APP_FONT, font.name) }
