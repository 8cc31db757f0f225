/*
 * Builds a callback that applies the change function to the current state value with the stored
 * settings as argument, then passes the result, the state and onChange to
 * SubtitleAppearanceUi.applySettings.
 */
package app.ui

import androidx.compose.runtime.MutableState
import dev.zenrara.kstream.settings.SubtitleAppearanceSettings

internal class SubtitleStyleAction(
    private val settings: SubtitleAppearanceSettings,
    private val state: MutableState<SubtitleAppearanceSettings>,
    private val onChange: (SubtitleAppearanceSettings) -> Unit,
    private val change: SubtitleAppearanceSettings.(SubtitleAppearanceSettings) -> SubtitleAppearanceSettings
) : () -> Unit {
    override fun invoke() {
        // Copies one property of settings onto the current state value
        SubtitleAppearanceUi.applySettings(onChange, state, state.value.change(settings))
    }
}
