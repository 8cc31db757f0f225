/*
 * Stores the chosen ClockFormatOption as its constant name under the CLOCK_FORMAT preference key.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setClockFormatLambda(prefsProxy: MutablePreferences, clockFormat: ClockFormatOption) { prefsProxy.set(SettingsRepository.Keys.CLOCK_FORMAT, clockFormat.name) }
