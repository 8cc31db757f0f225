/*
 * Stores the chosen AppThemeOption as its constant name under the APP_THEME key.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setAppThemeLambda(prefsProxy: MutablePreferences, theme: AppThemeOption) { prefsProxy.set(SettingsRepository.Keys.APP_THEME, theme.name) }
