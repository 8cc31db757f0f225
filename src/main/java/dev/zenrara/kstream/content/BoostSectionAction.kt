/*
 * Runs an on-demand boost sync for one section through the coordinator's content repository. Each
 * progress report is mapped onto the coordinator's section progress, and success or failure is
 * logged. Afterwards the section is always deregistered, whatever the outcome.
 */
package dev.zenrara.kstream.content

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import timber.log.Timber
import app.ui2.MenuSection2

internal class BoostSectionAction(
    private val section: MenuSection2,
    private val coordinator: ProgressiveSyncCoordinator
) {
    suspend operator fun invoke() {
        Timber.i("Starting on-demand boost for $section")
        try {
            coordinator.contentRepository.boostSectionSync(
                section,
                coordinator.authConfig,
                onProgress = { progress ->
                    updateProgress(coordinator, progress)
                }
            ).fold(
                onSuccess = { Timber.i("On-demand boost complete for $section") },
                onFailure = { Timber.e(it, "On-demand boost failed for $section") }
            )
        } finally {
            // NonCancellable lets the suspending lock acquisitions finish even after the boost is
            // cancelled, so a cancelled section is not left listed as active or as an on-demand
            // job.
            withContext(NonCancellable) {
                coordinator.activeSyncMutex.withLock {
                    coordinator.activeSyncSections.remove(section)
                }
                // The two collections are guarded by different mutexes, taken one after the other
                // and never nested.
                coordinator.syncMutex.withLock {
                    coordinator.onDemandJobs.remove(section)
                }
            }
        }
    }

    companion object {
        fun updateProgress(
            coordinator: ProgressiveSyncCoordinator,
            progress: LibrarySyncProgress
        ) {
            coordinator.updateSectionProgress(
                progress.section,
                SectionSyncProgress(
                    itemsSynced = progress.itemsIndexed,
                    totalItems = 0,
                    phase = SyncPhase.ON_DEMAND_BOOST,
                    progressPercent = progress.progress
                )
            )
        }
    }
}
