/*
 * Writes the given OpenSubtitles user-agent string into mutable preferences as passed, with no
 * trimming or validation.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class SetOpenSubtitlesUserAgent(
    private val userAgent: String,
) : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        preferences[SettingsRepository.Keys.OPENSUBTITLES_USER_AGENT] = userAgent
    }
}
