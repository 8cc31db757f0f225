package dev.zenrara.kstream.sync

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkManager
import dev.zenrara.kstream.KStreamApplication
import dev.zenrara.kstream.settings.SettingsRepository
import dev.zenrara.kstream.settings.SettingsViewModel
import dev.zenrara.kstream.settings.SyncScheduleInterval
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["sandbox.SyncScheduleTest"], sdk = [35])
// A sandbox of its own: WorkManager is a process singleton, and LibrarySyncWorkerTest starts it with other executors.
class SyncScheduleTest {
    @Test
    fun chosenScheduleEnqueuesTheWorkerAtItsInterval() {
        val app = ApplicationProvider.getApplicationContext<KStreamApplication>()
        // The settings row's choice, as the view model stores it.
        SettingsViewModel(SettingsRepository(app), app).setSyncScheduleInterval(SyncScheduleInterval.EVERY_6_HOURS)
        var repeat = 0L
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            repeat = WorkManager.getInstance(app).getWorkInfosForUniqueWork(LibrarySyncWorker.WORK_NAME).get()
                .singleOrNull()?.periodicityInfo?.repeatIntervalMillis ?: 0L
            if (repeat > 0) break
            Thread.sleep(50)
        }
        assertEquals(TimeUnit.HOURS.toMillis(6), repeat)
    }
}
