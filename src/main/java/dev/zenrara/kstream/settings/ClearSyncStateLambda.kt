/*
 * Removes all six sync-progress entries only when the stored sync account key equals accountKey,
 * so another account's saved progress stays in place.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun clearSyncStateLambda(prefsProxy: MutablePreferences, accountKey: String) {
    val keys = SettingsRepository.Keys
    val currentKey = prefsProxy.get(keys.SYNC_ACCOUNT_KEY)
    // A missing stored key reads as null, so in that case nothing is removed.
    if (currentKey == accountKey) {
        prefsProxy.remove(keys.SYNC_PHASE)
        prefsProxy.remove(keys.SYNC_FAST_START_READY)
        prefsProxy.remove(keys.SYNC_FULL_COMPLETE)
        prefsProxy.remove(keys.SYNC_LAST_TIMESTAMP)
        prefsProxy.remove(keys.SYNC_PAUSED)
        prefsProxy.remove(keys.SYNC_ACCOUNT_KEY)
    }
}
