/*
 * Stores the chosen LiveBufferMode as its constant name under the LIVE_BUFFER_MODE key.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setLiveBufferModeLambda(prefsProxy: MutablePreferences, mode: LiveBufferMode) { prefsProxy.set(SettingsRepository.Keys.LIVE_BUFFER_MODE, mode.name) }
