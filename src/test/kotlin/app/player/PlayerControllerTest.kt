/*
 * Runs PlayerController under Robolectric in three tests. The first plays a movie from a local
 * stub Xtream server to its end, rewinds it, and seeks with the D-pad through a ControllerView.
 * The second checks that a live buffer setting leads to a new player object. The third calls the
 * static audio track picker on hand-built Tracks. Each test builds its own controller with a new
 * OkHttpClient and releases the player it ends with; the first test also stops its server in a
 * finally block.
 */
package app.player

import android.app.Activity
import android.app.Application
import android.net.Uri
import android.view.KeyEvent
import android.os.Looper.getMainLooper
import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.Player
import androidx.media3.common.TrackGroup
import androidx.media3.common.Tracks
import app.ui2.PlaybackQueueItem
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.settings.LiveBufferMode
import dev.zenrara.kstream.settings.SettingsState
import java.nio.file.Path
import java.time.Duration
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.xtream.XtreamServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlayerControllerTest {
    @Test
    fun playsServedMovieToReadyThenEnded() {
        // Port 0 lets the stub choose a free port, and the URI below reads that port back from
        // server.address.port.
        val server = XtreamServer.start(0, Path.of("stubs/xtream/data.txt"))
        try {
            val controller = PlayerController(RuntimeEnvironment.getApplication(), OkHttpClient())
            // The listener records every playback state in the order it arrives; the assertion
            // applies distinct(), so repeated buffering reports collapse into one entry.
            val states = mutableListOf<Int>()
            controller.player.addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    states += playbackState
                }
            })
            val uri = Uri.parse("http://127.0.0.1:${server.address.port}/movie/demo/demo123/201.mp4")
            // This passes a queue of one movie that starts at index 0; playback only begins once
            // playWhenReady is set on the next line.
            controller.play(listOf(PlaybackQueueItem("201", "Demo", ContentType.MOVIES, uri)), 0, null)
            controller.player.playWhenReady = true
            // Each round runs 50 ms of main-looper time and then sleeps 5 ms of real time, so the
            // player's loader threads get wall-clock time between looper runs. The loop stops as
            // soon as ENDED is seen, with a limit of 2000 rounds.
            for (i in 0 until 2000) {
                if (Player.STATE_ENDED in states) break
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50))
                Thread.sleep(5)
            }
            // The first-seen order must be exactly buffering, ready, ended. An idle report at any
            // point would make this assertion fail.
            assertEquals(listOf(Player.STATE_BUFFERING, Player.STATE_READY, Player.STATE_ENDED), states.distinct())
            // Rewinding to 0 means the position checked below comes only from the key press.
            controller.player.seekTo(0)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            // ControllerView needs an activity context that is attached to a window, so a plain
            // Activity is built and set up first.
            val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
            val view = ControllerView(activity)
            activity.setContentView(view)
            view.player = controller.player
            // The key goes down, the looper runs for 100 ms, and then the key comes up. Afterwards
            // the position must be at least 900 ms from the start.
            view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100))
            view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_RIGHT))
            assertTrue(controller.player.currentPosition >= 900)
            // The player is released before the server stops, so its loader is not left reading
            // from a closed socket.
            controller.player.release()
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun liveProfileFollowsLiveBufferModeOnANewPlayer() {
        val controller = PlayerController(RuntimeEnvironment.getApplication(), OkHttpClient())
        // The profile is set to LIVE first; applySettings is expected to map it to its very-high
        // variant.
        controller.bufferProfile = BufferProfile.LIVE
        // This keeps the old player so the test can check that applySettings replaced it.
        val before = controller.player
        controller.applySettings(SettingsState(liveBufferMode = LiveBufferMode.VERY_HIGH))
        assertEquals(BufferProfile.LIVE_VERY_HIGH, controller.bufferProfile)
        // applySettings swaps in another player instance, so any reference taken earlier is stale,
        // and the release below acts on the new one.
        assertNotSame(before, controller.player)
        controller.player.release()
    }

    @Test
    fun audioChoiceSkipsAudioDescription() {
        // The group holds three audio formats: English that describes the video (index 0), German
        // (index 1) and plain English (index 2). Only index 0 is flagged as selected.
        val described = Format.Builder().setSampleMimeType("audio/mp4a-latm").setLanguage("en").setRoleFlags(C.ROLE_FLAG_DESCRIBES_VIDEO).build()
        val group = TrackGroup(described, Format.Builder().setSampleMimeType("audio/mp4a-latm").setLanguage("de").build(), Format.Builder().setSampleMimeType("audio/mp4a-latm").setLanguage("en").build())
        val handled = intArrayOf(C.FORMAT_HANDLED, C.FORMAT_HANDLED, C.FORMAT_HANDLED)
        val tracks = Tracks(listOf(Tracks.Group(group, false, handled, booleanArrayOf(true, false, false))))
        // For "en", index 0 matches the language but carries the describes-video role, so the
        // picker returns 2. With no language, it skips index 0 as well and returns the first other
        // track, index 1.
        assertEquals(2, PlayerController.findAudioTrack(tracks, "en")!!.trackIndex)
        assertEquals(1, PlayerController.findAudioTrack(tracks, null)!!.trackIndex)
    }
}
