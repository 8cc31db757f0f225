/*
 * Drops a finished section from the coordinator's active-section collection under activeSyncMutex,
 * the same lock the add and clear actions use, then logs completion.
 */
package dev.zenrara.kstream.content

import kotlinx.coroutines.sync.withLock
import timber.log.Timber
import app.ui2.MenuSection2

internal class RemoveActiveSectionAction(private val coordinator: ProgressiveSyncCoordinator) {
    suspend operator fun invoke(section: MenuSection2) {
        coordinator.activeSyncMutex.withLock {
            coordinator.activeSyncSections.remove(section)
        }
        Timber.d("Background sync: completed section $section")
    }
}
