/*
 * Writes a screensaver delay into mutable preferences after running it through the shared
 * normalizer.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences
import dev.zenrara.kstream.settings.SettingsStateKt.normalizeScreensaverDelay

internal class SetScreensaverDelay(
    private val seconds: Int,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // The normalizer's result is what gets stored, not the raw seconds passed in.
        preferences[SettingsRepository.Keys.SCREENSAVER_DELAY] = normalizeScreensaverDelay(seconds)
    }
}
