/*
 * Writes a ProgressiveSyncState into six sync preferences and tags them with the account key,
 * which clearSyncStateLambda checks before it removes them.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences
import dev.zenrara.kstream.content.ProgressiveSyncState

internal suspend fun saveSyncStateLambda(prefsProxy: MutablePreferences, state: ProgressiveSyncState, accountKey: String) {
    val keys = SettingsRepository.Keys
    // The phase is stored as its enum constant name, not its ordinal.
    prefsProxy.set(keys.SYNC_PHASE, state.phase.name)
    prefsProxy.set(keys.SYNC_FAST_START_READY, state.fastStartReady)
    prefsProxy.set(keys.SYNC_FULL_COMPLETE, state.fullIndexComplete)
    prefsProxy.set(keys.SYNC_LAST_TIMESTAMP, state.lastSyncTimestamp)
    prefsProxy.set(keys.SYNC_PAUSED, state.isPaused)
    prefsProxy.set(keys.SYNC_ACCOUNT_KEY, accountKey)
}
