/*
 * Copies every field of a subtitle appearance settings object into its own preference key in a
 * single transform, so the values land in one edit.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal class SetSubtitleAppearance(
    private val normalized: SubtitleAppearanceSettings,
) : suspend (MutablePreferences) -> Unit {
    /**
     * Nothing here clamps the values, so the caller must pass a settings object whose fields are
     * already in range.
     */
    override suspend fun invoke(preferences: MutablePreferences) {
        // This local alias only shortens the seven writes below.
        val keys = SettingsRepository.Keys
        preferences[keys.SUBTITLE_CUSTOM_STYLE_ENABLED] = normalized.customStyleEnabled
        preferences[keys.SUBTITLE_TEXT_SIZE_SP] = normalized.textSizeSp
        preferences[keys.SUBTITLE_TEXT_COLOR] = normalized.textColor
        preferences[keys.SUBTITLE_BACKGROUND_OPACITY_PERCENT] = normalized.backgroundOpacityPercent
        preferences[keys.SUBTITLE_EDGE_TYPE] = normalized.edgeType
        preferences[keys.SUBTITLE_BOTTOM_PADDING_FRACTION] = normalized.bottomPaddingFraction
        preferences[keys.SUBTITLE_OVERRIDE_EMBEDDED_STYLES] = normalized.overrideEmbeddedStyles
    }
}
