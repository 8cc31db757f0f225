/*
 * Reads the paused flag from the coordinator's current sync state, taking no lock.
 */
package dev.zenrara.kstream.content

internal class PausedCheckAction(private val coordinator: ProgressiveSyncCoordinator) {
    suspend operator fun invoke(): Boolean = coordinator._syncState.value.isPaused
}
