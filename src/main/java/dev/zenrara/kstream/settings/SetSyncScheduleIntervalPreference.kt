/*
 * Writes the sync schedule interval into the preferences as its name string, under its key.
 */
package dev.zenrara.kstream.settings

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun MutablePreferences.setSyncScheduleIntervalPreference(
    interval: SyncScheduleInterval
) {
    set(SettingsRepository.Keys.SYNC_SCHEDULE_INTERVAL, interval.name)
}
