package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Exposes the upstream preferences flow as a flow of SettingsState.
internal class SettingsStateFlow(
    private val upstream: Flow<Preferences>,
    private val repository: SettingsRepository
) : Flow<SettingsState> {

    /**
     * Each collect call collects upstream afresh through a new SettingsStateCollector, so no
     * mapping state is shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<SettingsState>) {
        upstream.collect(SettingsStateCollector(collector, repository))
    }
}
