package dev.zenrara.kstream.content

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlin.math.abs

private val Context.localPlaybackResumeDataStore: DataStore<Preferences> by preferencesDataStore(
    name = "local_playback_resume"
)

/**
 * Returns true if an existing entry already has the same title and duration and its
 * position differs from positionMs by less than toleranceMs.
 */
fun shouldSkipLocalResumeWrite(
    entry: LocalPlaybackResumeEntry?,
    title: String,
    positionMs: Long,
    durationMs: Long,
    toleranceMs: Long,
): Boolean = entry?.let {
    // The comparison is strict, so a gap equal to toleranceMs still writes and toleranceMs of zero
    // or less never skips. A null entry always writes.
    abs(it.positionMs - positionMs) < toleranceMs &&
        it.title == title &&
        it.durationMs == durationMs
} ?: false
