/*
 * Runs the library sync as periodic WorkManager work. schedule enqueues unique work under
 * WORK_NAME, repeating every interval.hours and requiring a connected network, or cancels that
 * work for OFF. doWork gets its repositories through a Hilt entry point, because WorkManager
 * builds the worker from only a context and parameters. With no signed-in account the run ends as
 * success without syncing, and a thrown error ends as retry.
 */
package dev.zenrara.kstream.sync

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.android.EntryPointAccessors
import dagger.hilt.components.SingletonComponent
import dev.zenrara.kstream.auth.AuthRepository
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import dev.zenrara.kstream.settings.SyncScheduleInterval
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import timber.log.Timber

/** The scheduled library sync: the signed-in account's search index, every section afresh. */
class LibrarySyncWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    /**
     * The worker is not injected, so it pulls its singletons through this interface from the
     * application's component.
     */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface WorkerEntryPoint {
        fun contentRepository(): ContentRepository

        fun authRepository(): AuthRepository
    }

    override suspend fun doWork(): Result {
        val entryPoint = EntryPointAccessors.fromApplication(applicationContext, WorkerEntryPoint::class.java)
        // first() takes the current auth config. Null means no one is signed in, which returns
        // success so WorkManager does not retry.
        val auth = entryPoint.authRepository().getAuthConfig().first() ?: return Result.success()
        // Any thrown error is logged and returned as retry, so WorkManager runs the sync again
        // later with its backoff.
        return runCatching {
            // The progress callback is empty, because nothing on screen follows a background run.
            entryPoint.contentRepository().syncSearchIndex(auth, true, ProgressiveSyncCoordinator.SECTIONS) {}
        }.fold(
            onSuccess = { Result.success() },
            onFailure = {
                Timber.w(it, "Scheduled library sync failed")
                Result.retry()
            },
        )
    }

    companion object {
        const val WORK_NAME = "library_sync"

        /** Enqueues the periodic sync at [interval], or cancels it for OFF. */
        @JvmStatic
        fun schedule(context: Context, interval: SyncScheduleInterval) {
            val workManager = WorkManager.getInstance(context)
            if (interval == SyncScheduleInterval.OFF) {
                workManager.cancelUniqueWork(WORK_NAME)
                return
            }
            // The period comes straight from the enum: DAILY gives 24 hours and WEEKLY gives 168
            // hours.
            val request = PeriodicWorkRequest.Builder(LibrarySyncWorker::class.java, interval.hours, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build()
            // Under UPDATE, an existing unique work keeps its place and takes the new request, so
            // changing the interval does not leave a second periodic sync running.
            workManager.enqueueUniquePeriodicWork(WORK_NAME, ExistingPeriodicWorkPolicy.UPDATE, request)
        }
    }
}
