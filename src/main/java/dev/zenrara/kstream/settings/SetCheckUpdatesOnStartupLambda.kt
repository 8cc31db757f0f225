/*
 * Stores the check-updates-on-startup flag as a Boolean under the CHECK_UPDATES_ON_STARTUP key.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setCheckUpdatesOnStartupLambda(prefsProxy: MutablePreferences, enabled: Boolean) { prefsProxy.set(SettingsRepository.Keys.CHECK_UPDATES_ON_STARTUP, enabled) }
