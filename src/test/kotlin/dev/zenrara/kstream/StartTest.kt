package dev.zenrara.kstream

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import dev.zenrara.kstream.auth.AuthViewModel
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appStartsAndSignsInAgainstTheStandIn() {
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            assertTrue((activity.application as KStreamApplication).okHttpClient === activity.okHttpClient)
            // The screen's own view model: Hilt builds it through SwitchingProvider.
            val auth = ViewModelProvider(activity)[AuthViewModel::class.java]
            auth.signIn("Home", "http://127.0.0.1:${server.address.port}/", "demo", "demo123", false)
            val deadline = System.currentTimeMillis() + 10_000
            while (auth.uiState.value.isLoading && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(10)
            }
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("Home", auth.uiState.value.activeConfig?.listName)
        } finally {
            server.stop(0)
        }
    }
}
