/*
 * Gives every Context one shared preferences DataStore named settings, created lazily by the
 * preferencesDataStore delegate.
 */
package dev.zenrara.kstream.settings

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = "settings"
)
