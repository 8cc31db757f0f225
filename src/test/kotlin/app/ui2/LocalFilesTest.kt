package app.ui2

import android.Manifest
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
    @get:Rule(order = 0) val declared = TestRule { base, _ ->
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        base
    }
    @get:Rule(order = 1) val rule = createAndroidComposeRule<ComponentActivity>()
    private val files = mutableStateListOf<LocalFileItem>()
    private val played = mutableListOf<Int>()

    private fun show(repository: LocalPlaybackResumeRepository) = rule.setContent {
        val entries by repository.entries.collectAsState(emptyMap())
        FilesScreen("Local files", SettingsState(), files, FocusRequester(), "", FocusRequester(), {}, {}, { played += it },
            { entries[toLocalKey(it)]?.positionMs?.takeIf { p -> p > 0 } }, {}, onExit = {})
    }

    @Test
    fun scanListsTheMediaStoreAndOffersResumeUntil95Percent() {
        ShadowContentResolver.registerProviderInternal("media", MediaRows)
        shadowOf(rule.activity.application).grantPermissions(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_AUDIO)
        val repository = LocalPlaybackResumeRepository(rule.activity)
        show(repository)
        rule.onNodeWithText("Scan for media").performClick()
        assertEquals("Found 2 video(s), 1 audio file(s)", ShadowToast.getTextOfLatestToast())
        assertEquals(listOf("a.mp4", "b.mkv", "song.mp3"), files.map { it.displayName })
        rule.onAllNodesWithText("Play").assertCountEquals(3)

        val file = files[1]
        runBlocking { repository.updateProgress(toLocalKey(file.uri), file.displayName, 100_000, 30_000) }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Resume play").fetchSemanticsNodes().size == 1 }
        rule.onNodeWithText("Resume play").performClick()
        assertEquals(listOf(1), played)

        val item = PlaybackQueueItem(toLocalKey(file.uri), file.displayName, ContentType.MOVIES, file.uri)
        runBlocking { RemovePlaybackResumeOrUpdate(100_000, 95, repository, item, 95_000).run() }
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Play").fetchSemanticsNodes().size == 3 }
    }

    @Test
    fun withoutThePermissionTheMessageShows() {
        show(LocalPlaybackResumeRepository(rule.activity))
        rule.onNodeWithText("Refresh").performClick()
        assertEquals("Scan for media first to grant permissions", ShadowToast.getTextOfLatestToast())
    }

    /** The media store's rows: two videos and one audio file. */
    private object MediaRows : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?) =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.VOLUME_NAME)).apply {
                if (uri == MediaStore.Video.Media.EXTERNAL_CONTENT_URI) {
                    addRow(arrayOf(1L, "a.mp4", "external_primary")); addRow(arrayOf(2L, "b.mkv", "external_primary"))
                } else if (uri == MediaStore.Audio.Media.EXTERNAL_CONTENT_URI) {
                    addRow(arrayOf(3L, "song.mp3", "external_primary"))
                }
            }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
    }
}
