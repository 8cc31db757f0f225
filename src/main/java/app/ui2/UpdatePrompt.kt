@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import android.net.Uri
import android.os.Build
import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.i0
import app.media.cache.SuspendTask
import app.update.UpdateRelease
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.settings.SettingsRepository
import dev.zenrara.kstream.ui.theme.ThemeLocals
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import ui.installApk
import update.prepareUpdate

/**
 * The update prompt over the screen (UpdatePromptContent in a dialog): [release]'s version,
 * "Install now" ([onConfirm]) and "Later" ([onDismiss]), the download's [progress] while
 * [inProgress]; Back does nothing while it downloads.
 */
@Composable
fun UpdateDialog(release: UpdateRelease, inProgress: Boolean, progress: Float, onConfirm: () -> Unit, onDismiss: () -> Unit) {
    val install = remember { FocusRequester() }
    val later = remember { FocusRequester() }
    Dialog(onDismissRequest = { if (!inProgress) onDismiss() }) {
        UpdatePromptContent(
            RoundedCornerShape(16.dp), ThemeLocals.colors.current, release, inProgress, progress,
            install, onConfirm, later, onDismiss,
        )()
        LaunchedEffect(Unit) { requestFocusWithRetry(install, 10) }
    }
}

/**
 * The start's update check and its prompt. Clears stale downloads (prepareUpdate); when "check
 * updates on startup" is on and an account is signed in ([authState]), checks the manifest once
 * (SuspendTask, STARTUP) and shows [UpdateDialog] for a newer release unless [playbackQueue]
 * plays or that version was put off with Later. Install now downloads, verifies and hands the
 * file to the package installer, asking for the install permission first where it is needed.
 */
@Composable
fun UpdatePromptHost(
    authState: State<AuthUiState>,
    okHttpClient: OkHttpClient,
    playbackQueue: MutableState<PlaybackQueue?> = remember { mutableStateOf(null) },
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val updateState = remember { mutableStateOf(UpdateUiState()) }
    val dismissedVersion = rememberSaveable { mutableStateOf<Long?>(null) }
    val pendingUri = remember { mutableStateOf<Uri?>(null) }
    val checkOnStart = remember { mutableStateOf<Boolean?>(null) }
    LaunchedEffect(Unit) { checkOnStart.value = SettingsRepository(context).isStartupUpdateCheckEnabled() }
    val signedIn = authState.value.isSignedIn
    LaunchedEffect(checkOnStart.value, signedIn) {
        val enabled = checkOnStart.value ?: return@LaunchedEffect
        prepareUpdate(context)
        if (enabled && signedIn) {
            SuspendTask(okHttpClient, StartMode.STARTUP, context, playbackQueue, dismissedVersion, updateState)(this)
        }
    }
    // Back from the system's "install unknown apps" page: install the waiting file if now allowed.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val uri = pendingUri.value
        if (uri != null && (Build.VERSION.SDK_INT < 26 || context.packageManager.canRequestPackageInstalls())) {
            pendingUri.value = null
            updateState.value = updateState.value.copy(showDialog = false)
            installApk(context, uri)
        } else {
            Toast.makeText(context, "Install permission was not granted. Choose Update now to retry.", Toast.LENGTH_LONG).show()
        }
    }
    val state = updateState.value
    val release = state.pendingRelease
    if (state.showDialog && release != null) {
        UpdateDialog(
            release, state.inProgress, state.progress,
            onConfirm = {
                if (!updateState.value.inProgress) {
                    updateState.value = updateState.value.copy(inProgress = true, progress = 0f)
                    // i0 kind 6: download, verify, then install or ask for the install permission.
                    scope.launch(block = i0(context, release, okHttpClient, scope, updateState, pendingUri, launcher) as suspend CoroutineScope.() -> Unit)
                }
            },
            onDismiss = {
                // Later: this version is not offered again while the app runs.
                if (!updateState.value.inProgress) {
                    dismissedVersion.value = release.versionCode
                    updateState.value = updateState.value.copy(showDialog = false)
                }
            },
        )
    }
}

/** Bytes under [dir] (CacheCleanupLambda 1 sizes the cache with it). */
fun directorySize(dir: File): Long = dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
