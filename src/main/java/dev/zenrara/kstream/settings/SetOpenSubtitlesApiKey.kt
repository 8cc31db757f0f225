/*
 * Writes the given OpenSubtitles API key string into mutable preferences exactly as passed,
 * without trimming or checking it.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class SetOpenSubtitlesApiKey(
    private val apiKey: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SettingsRepository.Keys.OPENSUBTITLES_API_KEY] = apiKey
    }
}
