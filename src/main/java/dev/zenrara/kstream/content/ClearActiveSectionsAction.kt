/*
 * Empties the coordinator's shared active-section collection, holding activeSyncMutex so
 * concurrent adds or removals cannot interleave.
 */
package dev.zenrara.kstream.content

import kotlinx.coroutines.sync.withLock

internal class ClearActiveSectionsAction(private val coordinator: ProgressiveSyncCoordinator) {
    suspend operator fun invoke() {
        coordinator.activeSyncMutex.withLock {
            coordinator.activeSyncSections.clear()
        }
    }
}
