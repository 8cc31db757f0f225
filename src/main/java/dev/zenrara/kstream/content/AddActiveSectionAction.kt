/*
 * Registers a section as actively syncing in the coordinator's shared collection, then logs the
 * start.
 */
package dev.zenrara.kstream.content

import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import app.ui2.MenuSection2

internal class AddActiveSectionAction(private val coordinator: ProgressiveSyncCoordinator) {
    suspend operator fun invoke(section: MenuSection2) {
        // Holding activeSyncMutex keeps this add from interleaving with the remove and clear
        // actions.
        coordinator.activeSyncMutex.withLock {
            coordinator.activeSyncSections.add(section)
        }
        Timber.d("Background sync: started section $section")
    }
}
