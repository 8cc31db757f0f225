package dev.zenrara.kstream.content

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

/**
 * Top-level delegate, so one favorites DataStore exists per process.
 */
internal val Context.favoritesDataStore by preferencesDataStore(name = "favorites")
