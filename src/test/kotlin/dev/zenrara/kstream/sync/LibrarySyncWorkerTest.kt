/*
 * Checks that LibrarySyncWorker is scheduled as 12-hour periodic work and, when run, builds the
 * search index from a local Xtream server. SyncTestApp replaces the Hilt component by handing the
 * worker's entry point a repository and an auth store it creates lazily. The test saves the
 * credentials and gives the default network internet and validated capabilities. It then
 * initializes WorkManager with executors that run tasks in place, schedules the worker and polls
 * until the index exists.
 */
package dev.zenrara.kstream.sync

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.api.AuthApi
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthRepository
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.settings.SyncScheduleInterval
import java.nio.file.Path
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.xtream.XtreamServer

/** The Hilt singleton component's part the worker reads, here made by hand. */
class SyncTestApp : Application(), GeneratedComponentManager<Any> {
    /**
     * Lazy, so the one instance serves both the worker, through the entry point, and the test's
     * own checks.
     */
    val repository by lazy { ContentRepository(AuthApi(OkHttpClient()), ContentCache(this)) }
    val auth by lazy { AuthRepository(this) }

    /**
     * A new object is made on each call, but both its members return the same two lazy instances.
     */
    override fun generatedComponent(): Any = object : LibrarySyncWorker.WorkerEntryPoint, GeneratedComponent {
        override fun contentRepository() = repository
        override fun authRepository() = auth
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(application = SyncTestApp::class)
class LibrarySyncWorkerTest {
    @Test
    fun workerIsScheduledAndSyncs() = runBlocking {
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        try {
            val app = ApplicationProvider.getApplicationContext<SyncTestApp>()
            val auth = AuthConfig("Home", "http://127.0.0.1:${server.address.port}", "demo", "demo123")
            // Saved through the same AuthRepository that the entry point hands to the worker.
            app.auth.save(auth)
            // The worker needs a network: the default one has the internet, validated.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, capabilities)
            // WorkManager's database refuses the main thread; its executors run tasks in place.
            val workManager = withContext(Dispatchers.IO) {
                WorkManager.initialize(app, Configuration.Builder().setExecutor { it.run() }.setTaskExecutor { it.run() }.build())
                LibrarySyncWorker.schedule(app, SyncScheduleInterval.EVERY_12_HOURS)
                WorkManager.getInstance(app)
            }
            // Polls up to 100 times with 100 ms sleeps, about ten seconds, and leaves the loop as
            // soon as the index exists.
            for (i in 0 until 100) {
                if (app.repository.hasSearchIndex(auth)) break
                shadowOf(android.os.Looper.getMainLooper()).idle()
                Thread.sleep(100)
            }
            // single() requires exactly one work entry under the unique work name.
            val info = withContext(Dispatchers.IO) { workManager.getWorkInfosForUniqueWork(LibrarySyncWorker.WORK_NAME).get().single() }
            // EVERY_12_HOURS must come out as a repeat interval of 12 hours in milliseconds.
            assertEquals(TimeUnit.HOURS.toMillis(12), info.periodicityInfo!!.repeatIntervalMillis)
            assertTrue(app.repository.hasSearchIndex(auth))
        } finally {
            server.stop(0)
        }
    }
}
