/*
 * Tests the local files screen against a content provider registered under the "media" authority.
 * That provider answers MediaStore queries with two videos and one audio file and serves one
 * generated WAV for any file it opens. `show` composes FilesScreen over the shared `files` list
 * and records each clicked row index in `played`. It also feeds the screen each row's saved
 * position from LocalPlaybackResumeRepository, which decides whether the row offers Play or Resume
 * play. The tests cover scanning with and without read-media permissions, opening the screen from
 * sign-in, a doubled permission request, and playing a media store file until its position is
 * saved on close.
 */
package app.ui2

import android.Manifest
import android.content.ContentUris
import android.content.pm.ProviderInfo
import android.os.Looper.getMainLooper
import android.os.ParcelFileDescriptor
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.api.AuthApi
import app.api.ContentRepository2
import app.player.ControllerView
import app.player.PlayerController
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthRepository
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.auth.AuthViewModel
import dev.zenrara.kstream.content.ContentCache
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.SubtitleRepository
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import kotlinx.coroutines.flow.first
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue
import android.app.Application
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import androidx.activity.ComponentActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository
import dev.zenrara.kstream.settings.SettingsState
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.rules.TestRule
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LocalFilesTest {
    /**
     * Order 0 runs before the compose rule, so Robolectric's package manager already lists
     * ComponentActivity when `createAndroidComposeRule` launches it; the base statement is
     * returned unchanged.
     */
    @get:Rule(order = 0) val declared = TestRule { base, _ ->
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        base
    }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()
    /**
     * The list is snapshot state, so FilesScreen recomposes when a scan fills it, and the test
     * reads the scanned rows back from it directly.
     */
    private val files = mutableStateListOf<LocalFileItem>()
    /**
     * Receives the row index passed to FilesScreen's play callback; for example, a click on the
     * second row adds 1.
     */
    private val played = mutableListOf<Int>()

    private fun show(repository: LocalPlaybackResumeRepository) = rule.setContent {
        val entries by repository.entries.collectAsState(emptyMap())
        // The resume lookup returns a position only when it is above zero, so a missing entry or a
        // saved 0 both give null and the row shows Play; a saved 30_000 turns the row into Resume
        // play.
        FilesScreen("Local files", SettingsState(), files, FocusRequester(), "", FocusRequester(), {}, {}, { played += it },
            { entries[toLocalKey(it)]?.positionMs?.takeIf { p -> p > 0 } }, {}, onExit = {})
    }

    @Test
    fun scanListsTheMediaStoreAndOffersResumeUntil95Percent() {
        // The provider has to be registered before Refresh, because the scan queries it at once.
        ShadowContentResolver.registerProviderInternal("media", MediaRows)
        // Both video and audio read permissions are granted; without them the scan answers with
        // the message checked in the next test.
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        val repository = LocalPlaybackResumeRepository(rule.activity)
        show(repository)
        // Refresh scans on the main thread; Scan reads on IO and would toast off it under the test's dispatcher.
        rule.onNodeWithText("Refresh").performClick()
        // The counts follow from MediaRows: two rows for the video URI and one for the audio URI.
        assertEquals("Refreshed: 2 video(s), 1 audio file(s)", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("a.mp4", "b.mkv", "song.mp3"), files.map { it.displayName })
        rule.onAllNodesWithText("Play").assertCountEquals(3)

        val file = files[1]
        // Saving progress for the second file, b.mkv, must turn that row, and only that row, into
        // Resume play.
        runBlocking { repository.updateProgress(toLocalKey(file.uri), file.displayName, 100_000, 30_000) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Resume play").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Resume play").performClick()
        // Clicking Resume play reports the row index 1, the same index as a plain Play.
        assertEquals(listOf(1), played)

        val item = PlaybackQueueItem(toLocalKey(file.uri), file.displayName, ContentType.MOVIES, file.uri)
        // At 95_000 of 100_000, i.e. 95 percent, with a threshold of 95, the saved entry is
        // expected to go away, so all three rows must show Play again.
        runBlocking { RemovePlaybackResumeOrUpdate(100_000, 95, repository, item, 95_000).run() }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Play").fetchSemanticsNodes().size == 3 }
    }

    @Test
    fun withoutThePermissionTheMessageShows() {
        // No permissions are granted here, so Refresh must not scan.
        show(LocalPlaybackResumeRepository(rule.activity))
        rule.onNodeWithText("Refresh").performClick()
        assertEquals("Scan for media first to grant permissions", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun playLocalFilesOnTheSignInScreenOpensTheLocalFiles() {
        val activity = rule.activity
        rule.setContent {
            // A null auth composes Browse on its sign-in screen, which is where the Play Local
            // Files entry is checked.
            Browse(null, mutableStateOf(SettingsState()), ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity)), activity,
                AuthViewModel(AuthRepository(activity), AuthApi(OkHttpClient())), mutableStateOf(AuthUiState()), mutableStateOf(null), List(11) { FocusRequester() })
        }
        // Invoking the OnClick semantics action runs the click handler directly instead of sending
        // a touch.
        rule.onNodeWithText("Play Local Files").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Scan for media").assertExists()
        rule.onNodeWithText("Back").performSemanticsAction(SemanticsActions.OnClick)
        rule.onNodeWithText("Play Local Files").assertExists()
    }

    @Test
    fun aSecondScanWhileTheFirstAskIsOpenGetsAnEmptyAnswerThatIsADenial() {
        show(LocalPlaybackResumeRepository(rule.activity))
        // Both clicks land before the first permission request is answered; the second must end in
        // one denial toast, and the count check shows that nothing else toasts.
        repeat(2) { rule.onNodeWithText("Scan for media").performClick() }
        assertEquals("Storage permission denied", ShadowToast.getTextOfLatestToast())
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun aMediaStoreFilePlaysAndKeepsItsPlaceWhenThePlayerCloses() {
        val activity = rule.activity
        // The player opens the file through the provider, as the media store's own provider is attached.
        MediaRows.attachInfo(activity.application, ProviderInfo().apply { authority = "media"; exported = true })
        ShadowContentResolver.registerProviderInternal("media", MediaRows)
        val player = PlayerController(activity, OkHttpClient())
        // The pane is only composed while this queue is non-null, so setting it further down is
        // what opens the player.
        val queue = mutableStateOf<PlaybackQueue?>(null)
        // Three untyped null states are cast inside the composable to the types PlayerPane
        // expects; the casts hold because each starts as null.
        val states = List(3) { mutableStateOf<Any?>(null) }
        // The player is composed while a queue is set, as the browse screen does.
        rule.setContent {
            @Suppress("UNCHECKED_CAST")
            if (queue.value != null) PlayerPane(player, ContentRepository(AuthApi(OkHttpClient()), ContentCache(activity)),
                SubtitleRepository(activity, ContentRepository2(OkHttpClient())), AuthConfig("Home", "http://127.0.0.1:9", "demo", "demo"),
                mutableStateOf(SettingsState()), queue, states[0] as MutableState<String?>, states[1] as MutableState<ContentItem?>,
                states[2] as MutableState<List<ContentItem>?>, mutableStateOf(null), mutableStateOf(null), mutableStateOf(emptyMap()),
                mutableStateOf(emptyMap()), mutableStateOf(false)) { _, _ -> }
        }
        // Id 7 is not among the rows the query returns, but openFile ignores the URI, so the
        // player still gets the same WAV.
        val uri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, 7)
        queue.value = PlaybackQueue(listOf(PlaybackQueueItem(toLocalKey(uri), "a.mp4", ContentType.MOVIES, uri)), 0, emptyMap())
        // The wait ends when playback has moved forward or has failed, whichever comes first, and
        // the next line tells the two apart.
        idleUntil { player.player.currentPosition > 0 || player.player.playerError != null }
        assertEquals(null, player.player.playerError)
        // Back closes the player; the position is kept for "Resume play".
        generateSequence(listOf<View>(activity.window.decorView)) { views -> views.flatMap { v -> (v as? ViewGroup)?.let { g -> List(g.childCount) { g.getChildAt(it) } }.orEmpty() }.ifEmpty { null } }
            .flatten().filterIsInstance<ControllerView>().first().defaultActionCallback!!.invoke()
        // A new repository is read each time so that the check sees what was stored, with 0 when
        // the file has no entry.
        val saved = { runBlocking { LocalPlaybackResumeRepository(activity).entries.first()[toLocalKey(uri)]?.positionMs ?: 0L } }
        idleUntil { saved() > 0 }
        // The message prints the queue and the saved position if closing did not both clear the
        // queue and keep a position.
        assertTrue("${queue.value} ${saved()}", queue.value == null && saved() > 0)
    }

    /**
     * Polls `done` for up to 20 seconds and returns silently on timeout, so the caller's own
     * assertion reports the failure.
     */
    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        // Each pass lets Compose settle, advances the main looper by 50 ms of shadow time, and
        // sleeps 5 ms of real time so that player and IO threads can progress.
        while (!done() && System.currentTimeMillis() < end) { rule.waitForIdle(); shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(5) }
    }

    /** The media store's rows: two videos and one audio file. */
    private object MediaRows : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query gets the same three columns; only the external video and audio URIs get
         * rows, and any other URI gets an empty cursor.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.VOLUME_NAME)).apply {
                if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                    addRow(arrayOf(1L, "a.mp4", "external_primary")); addRow(arrayOf(2L, "b.mkv", "external_primary"))
                } else if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) {
                    addRow(arrayOf(3L, "song.mp3", "external_primary"))
                }
            }
        /** Each file is the same silent 20 minutes of WAV. */
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(wav, ParcelFileDescriptor.MODE_READ_ONLY)
        /**
         * The file is created lazily on the first open and then reused for every open in the JVM.
         */
        private val wav by lazy {
            File.createTempFile("media", ".wav").apply {
                deleteOnExit()
                // The standard 44-byte PCM WAV header describes one channel at 8000 Hz and 8 bits
                // per sample, so the byte rate is 8000 and each block is 1 byte; the RIFF size is
                // 36 plus the data size, and 9_600_000 bytes at 8000 bytes per second is 1200
                // seconds.
                val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".toByteArray()).putInt(36 + 9_600_000).put("WAVEfmt ".toByteArray())
                    .putInt(16).putShort(1).putShort(1).putInt(8000).putInt(8000).putShort(1).putShort(8).put("data".toByteArray()).putInt(9_600_000)
                // A value of 128 is the midpoint of unsigned 8-bit samples, so every sample is
                // silent.
                writeBytes(header.array() + ByteArray(9_600_000) { 128.toByte() })
            }
        }
        /**
         * The rest of the provider's operations do nothing: they answer null or 0 rows.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
