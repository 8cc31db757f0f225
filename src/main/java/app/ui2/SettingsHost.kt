/*
 * The Settings section host and the subtitle cache size. While no clear is running, it measures
 * the cache size on the IO dispatcher and turns it into an MB label for SettingsPane. The clear
 * action sets a guard flag, runs CacheClearer in the screen's coroutine scope and resets the flag
 * when it ends. That reset re-keys the size measurement, so the label shows the size after
 * clearing. A second flag shows the menu-order dialog.
 */
@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import app.menu.showMenuOrderDialog
import app.player.PlayerController
import app.update.CacheCleanupLambda
import dev.zenrara.kstream.auth.AuthViewModel
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ProgressiveSyncCoordinator
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.settings.SettingsViewModel
import java.io.File
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Bytes of downloaded subtitles (cacheDir/subtitles, what SubtitleRepository.clearCacheDir removes). */
fun externalSubtitleCacheSizeBytes(context: Context): Long = directorySize(File(context.cacheDir, "subtitles"))

/**
 * The Settings section with the jobs that belong to its caller: the clear-caches row shows the
 * app's cache size (CacheCleanupLambda 1) and clears library, disk and subtitle caches
 * (CacheClearer, then the library resyncs); Arrange menu opens the menu-order dialog; Sign out
 * signs out and forgets the saved login (AccountActionCallback 2).
 */
@Composable
fun SettingsSectionScreen(
    settingsViewModel: SettingsViewModel,
    authViewModel: AuthViewModel,
    contentRepository: ContentRepository,
    subtitleRepository: SubtitleRepository,
    player: PlayerController,
    syncCoordinator: ProgressiveSyncCoordinator?,
    libraryVersion: MutableState<Int>,
    versionName: String,
    focusRequester: FocusRequester,
) {
    // The context is passed to both the size measurement and CacheClearer.
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var cacheBytes by remember { mutableStateOf<Long?>(null) }
    var clearing by remember { mutableStateOf(false) }
    var arranging by remember { mutableStateOf(false) }
    // Runs at first composition and again each time clearing goes back to false; while a clear
    // runs, nothing is measured.
    LaunchedEffect(clearing) {
        if (!clearing) {
            @Suppress("UNCHECKED_CAST")
            cacheBytes = withContext(Dispatchers.IO, CacheCleanupLambda(context, null, 1) as suspend CoroutineScope.() -> Long)
        }
    }
    // Bytes over 1,048,576 with one decimal in US format, so 5,242,880 bytes shows "5.0 MB". The
    // label stays empty until the first measurement ends.
    val label = cacheBytes?.let { String.format(Locale.US, "%.1f MB", it / 1_048_576.0) } ?: ""
    SettingsPane(
        settingsViewModel, versionName, focusRequester, player, label, clearing,
        onClearCaches = {
            if (!clearing) {
                clearing = true
                scope.launch {
                    try {
                        CacheClearer(contentRepository, player, context, syncCoordinator, subtitleRepository, libraryVersion).clear()
                    } finally {
                        clearing = false
                    }
                }
            }
        },
        onArrangeMenu = { arranging = true },
        onSignOut = AccountActionCallback(scope, authViewModel, contentRepository, 2) as () -> Unit,
    )
    // The dialog stays open while arranging is true; its close callback resets the flag.
    if (arranging) showMenuOrderDialog { arranging = false }
}
