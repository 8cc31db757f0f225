/*
 * Runs the sign-in view model against a local Xtream test server and checks the state it settles
 * in. Each test starts a fresh server before and stops it after. signIn builds a view model with
 * its own repository and HTTP client, starts a sign-in, then pumps the main looper until loading
 * ends or ten seconds pass, and returns the final UI state.
 */
package dev.zenrara.kstream.auth

import android.app.Application
import android.os.Looper
import app.api.AuthApi
import com.sun.net.httpserver.HttpServer
import java.nio.file.Path
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignInTest {
    private lateinit var server: HttpServer

    /**
     * Port 0 lets the system pick a free port, which signIn reads back through
     * server.address.port.
     */
    @Before fun start() { server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt")) }

    @After fun stop() = server.stop(0)

    private fun signIn(user: String, password: String): AuthUiState {
        val vm = AuthViewModel(AuthRepository(RuntimeEnvironment.getApplication()), AuthApi(OkHttpClient()))
        // The list name is passed with spaces around it, and activeAccountSignsIn expects it back
        // as "Home".
        vm.signIn(" Home ", "http://127.0.0.1:${server.address.port}/", user, password, false)
        val deadline = System.currentTimeMillis() + 10_000
        // Idling the main looper runs work posted to it between checks. The ten-second deadline
        // ends the wait even if loading never clears, and the assertions then fail.
        while (vm.uiState.value.isLoading && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return vm.uiState.value
    }

    @Test
    fun activeAccountSignsIn() {
        val state = signIn("demo", "demo123")
        assertTrue(state.isSignedIn)
        assertEquals("Home", state.activeConfig?.listName)
    }

    @Test
    fun wrongPasswordAndExpiredAccountGiveTheStatusMessage() {
        assertEquals("Account status: unknown", signIn("demo", "wrong").errorMessage)
        assertEquals("Account status: expired", signIn("expired", "expired123").errorMessage)
    }
}
