/*
 * Stores the dual-live flag as a Boolean under the DUAL_LIVE_ENABLED preference key.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setDualLiveEnabledLambda(prefsProxy: MutablePreferences, enabled: Boolean) { prefsProxy.set(SettingsRepository.Keys.DUAL_LIVE_ENABLED, enabled) }
