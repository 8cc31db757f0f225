/*
 * Keeps the latest settings in a state flow and pushes them to the bound engine on every apply and
 * on bind.
 */
package dev.zenrara.kstream.settings

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import app.player.PlayerController
import player.PlayerHost

class PlaybackSettingsController {
    private var engine: PlayerHost? = null
    private val _settings = MutableStateFlow(SettingsState())
    val settings: StateFlow<SettingsState> = _settings

    fun apply(state: SettingsState) {
        _settings.value = state
        val engine = this.engine
        if (engine != null) {
            (engine as PlayerController).applySettings(state)
        }
    }

    fun bind(engine: PlayerHost) {
        this.engine = engine
        (engine as PlayerController).applySettings(_settings.value)
    }

    fun unbind(host: PlayerHost) {
        // Clears only when the same host is bound, so a stale unbind keeps a newer engine.
        if (engine == host) engine = null
    }
}
