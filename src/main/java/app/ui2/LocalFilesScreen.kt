@file:JvmName("SeriesSeasonsScreenKt")
@file:JvmMultifileClass

package app.ui2

import android.net.Uri
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.internal.DeferredTask
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.ui.focusableButton
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.settings.SettingsState
import dev.zenrara.kstream.ui.theme.ThemeLocals

/**
 * The local files section ("Play Local Files" on the sign-in screen, Local files in the menu):
 * "Scan for media" (DeferredTask 9) asks for the read permissions when needed and adds the device's
 * videos and audio from MediaStore to [files] (the caller's SnapshotStateList, so the list outlives
 * the player); "Refresh" (DeferredTask 8) scans again in place. Each row plays with "Play", or
 * "Resume play" when [resumePosition] knows a position for the file; [onPlay] gets the row's index.
 * The row of [currentId] (the uri last played) holds [currentRequester]; [focusRequester] is the
 * section's first focus (the scan button). [showBack] adds a "Back" button running [onBack];
 * LEFT at the left edge runs [onMenu], the BACK key [onExit]. [onScanned] fills the compiled
 * callers' onReset slot; the scans don't call it.
 */
@Composable
fun FilesScreen(
    title: String,
    settings: SettingsState,
    files: List<LocalFileItem>,
    focusRequester: FocusRequester,
    currentId: String,
    currentRequester: FocusRequester,
    onBack: () -> Unit,
    onMenu: () -> Unit,
    onPlay: (Int) -> Unit,
    resumePosition: (Uri) -> Long?,
    onScanned: () -> Unit,
    showBack: Boolean = false,
    onExit: () -> Unit,
) {
    val context = LocalContext.current
    val list = files as SnapshotStateList<LocalFileItem>
    val backRequester = remember { FocusRequester() }
    val refreshRequester = remember { FocusRequester() }
    val firstRowRequester = remember { FocusRequester() }
    val scope = rememberCoroutineScope()
    // The scan (DeferredTask 9) asks for the permissions it lacks; once granted it runs again and scans. An empty
    // answer (the request was cancelled, e.g. by a second one) grants nothing.
    lateinit var onScan: DeferredTask
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { granted ->
        if (granted.isEmpty() || !granted.values.all { it }) {
            Toast.makeText(context, "Storage permission denied", Toast.LENGTH_SHORT).show()
        } else {
            onScan()
        }
    }
    onScan = DeferredTask(context, launcher, scope, list, 9)
    @Suppress("UNCHECKED_CAST")
    val onRefresh = DeferredTask(::hasMediaPermission, context, list, MediaStoreScanFunction, 8) as () -> Unit
    val colors = ThemeLocals.colors.current
    val buttonColors = ButtonDefaults.buttonColors(containerColor = colors.buttonContainer, contentColor = colors.buttonContent)
    Column(
        Modifier.fillMaxSize().padding(horizontal = 32.dp, vertical = 24.dp).onPreviewKeyEvent { event ->
            (event.type == KeyEventType.KeyUp && event.key == Key.Back).also { if (it) onExit() }
        },
        verticalArrangement = Arrangement.spacedBy(14.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(16.dp)) {
            content(FocusableButtonContent(showBack, backRequester, emptyList<Any>(), focusRequester, onBack, focusRequester))
            content(TextComposable(title, 1))
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The key helpers only ask whether the list is empty.
            @Suppress("UNCHECKED_CAST") val rows = list as List<ContentItem>
            content(LocalFilesButtonContent(focusRequester, onMenu, rows, onScan, refreshRequester, firstRowRequester, focusRequester))
            focusableButton(
                onRefresh,
                Modifier.height(42.dp).focusRequester(refreshRequester).onKeyEvent(FocusKeyHandler3(rows, refreshRequester, firstRowRequester)),
                true, buttonColors, 2.dp, ButtonDefaults.shape, ButtonDefaults.ContentPadding,
            ) { SemiBoldText("Refresh") }
        }
        val row = PlayButtonItem(list, 0, resumePosition, currentId, currentRequester, firstRowRequester, onMenu, onPlay, focusRequester)
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            items(list.size, key = { list[it].uri.toString() }) { index -> row(this, index) }
        }
    }
}

/** Draws one of the screen's compiled content lambdas (Composer, changed flags) in place. */
@Composable
private fun content(lambda: Function2<*, *, *>) {
    @Suppress("UNCHECKED_CAST")
    (lambda as (Composer, Int) -> Unit)(currentComposer, 0)
}

/** Semibold 12 sp label of the play buttons. */
@Composable
fun SemiBoldText(text: String) {
    content(SemiBoldTextLambda(text))
}

/**
 * Keys of a play row's button: LEFT runs [onLeft] (back to the menu), UP on the first row goes to
 * [upRequester] (the scan button).
 */
internal class DirectionKeyHandler2(
    private val onLeft: (() -> Unit)?,
    private val isFirst: Boolean,
    private val upRequester: FocusRequester?,
) : (KeyEvent) -> Boolean {
    override fun invoke(event: KeyEvent): Boolean {
        if (event.type != KeyEventType.KeyDown) return false
        return when {
            event.key == Key.DirectionLeft && onLeft != null -> { onLeft.invoke(); true }
            event.key == Key.DirectionUp && isFirst && upRequester != null -> { upRequester.requestFocus(); true }
            else -> false
        }
    }
}
