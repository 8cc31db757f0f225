/*
 * Builds the app root: collects the settings, auth and saved-config flows, applies settings to
 * playback, and retries auto sign-in when the config or the settings change. It routes the URL of
 * the launching intent and of later intents into pendingUrl, and installs a sign-in handler in
 * AppGlobals while composed. Inside the theme it hands everything to RootScreenContent by
 * position, with many unnamed state() slots remembered in call order, then draws UpdatePromptHost.
 */
@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.core.util.Consumer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository
import dev.zenrara.kstream.content.VodPlaybackStateRepository
import androidx.lifecycle.viewmodel.compose.viewModel
import app.player.PlayerController
import app.viewmodel.HomeViewModel
import app.viewmodel.PlayerViewModel
import dev.zenrara.kstream.auth.AuthViewModel
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.FavoritesRepository
import dev.zenrara.kstream.content.HistoryRepository
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.settings.PlaybackSettingsController
import dev.zenrara.kstream.settings.SettingsViewModel
import dev.zenrara.kstream.ui.theme.ThemeLocals
import okhttp3.OkHttpClient

/**
 * The root: the view models Hilt builds, then RootScreen (the UI and font scales) around the
 * browse screen, which shows the sign-in screen while signed out.
 */
@Composable
fun MainScreen(
    playbackSettingsController: PlaybackSettingsController,
    playbackEngine: PlayerController,
    contentRepository: ContentRepository,
    favoritesRepository: FavoritesRepository,
    historyRepository: HistoryRepository,
    continueWatchingRepository: ContinueWatchingRepository,
    subtitleRepository: SubtitleRepository,
    okHttpClient: OkHttpClient,
) {
    val authViewModel: AuthViewModel = viewModel()
    val settingsViewModel: SettingsViewModel = viewModel()
    val homeViewModel: HomeViewModel = viewModel()
    val playerViewModel: PlayerViewModel = viewModel()
    val settingsState = settingsViewModel.settings.collectAsState()
    val authState = authViewModel.uiState.collectAsState()
    val savedConfig by authViewModel.savedConfigState.collectAsState()
    val settings = settingsState.value
    val auth = authState.value
    // Applies the first settings on the first composition, then again on each change.
    LaunchedEffect(settings) { playbackSettingsController.apply(settings) }
    // Auto sign-in is decided from the stored settings, not the boot cache's defaults (auto sign-in On).
    LaunchedEffect(savedConfig, settings) { authViewModel.tryAutoSignIn(settingsViewModel.storedSettings()) }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Starts on the ALL section; passed to RootScreenContent by position.
    val section = remember { mutableStateOf<Any?>(MenuSection2.ALL) }
    // Eleven requesters, passed to RootScreenContent in order from menu[0] to menu[10].
    val menu = remember { List(11) { FocusRequester() } }
    val vodStates = remember { VodPlaybackStateRepository(context) }
    val localResume = remember { LocalPlaybackResumeRepository(context) }
    // The unnamed slots' states are remembered in call order, so a recomposition keeps what they hold.
    val slots = remember { ArrayList<MutableState<Any?>>() }
    // slot restarts at 0 on each composition, so the n-th state() call gets the n-th stored state;
    // adding, removing or reordering a state() call moves every later slot onto another value.
    var slot = 0
    fun state(): MutableState<Any?> = slots.getOrNull(slot++) ?: mutableStateOf<Any?>(null).also { slots.add(it) }
    val playbackController = remember { PlaybackController(context) }
    // A URL handed to MainActivity (ACTION_VIEW, e.g. a stream from the in-app browser) goes to the player.
    val pendingUrl = remember { mutableStateOf<Any?>((context as? ComponentActivity)?.intent?.data?.toString()) }
    DisposableEffect(context) {
        // A later intent replaces the pending URL, with null when it carries no data.
        val listener = Consumer<Intent> { pendingUrl.value = it.data?.toString() }
        (context as? ComponentActivity)?.addOnNewIntentListener(listener)
        onDispose { (context as? ComponentActivity)?.removeOnNewIntentListener(listener) }
    }
    // The phone remote's "Connect" (screens.activatePlaylist) signs in here while this screen shows.
    androidx.compose.runtime.DisposableEffect(authViewModel) {
        // Signs in with the last flag set to true; onDispose clears the handler so it doesn't
        // outlive this composition.
        globals.AppGlobals.authConfigHandler = { c: dev.zenrara.kstream.auth.AuthConfig -> authViewModel.signIn(c.listName, c.baseUrl, c.username, c.password, true) }
        onDispose { globals.AppGlobals.authConfigHandler = null }
    }
    ThemeLocals.KStreamTheme(settings.appTheme, settings.appFont.fontFamily) {
        // RootScreenContent's first form: settings first, then the values BrowseScreen reads by slot (see its KDoc).
        val root = RootScreenContent(
            settingsState, auth.activeConfig, auth.isSignedIn, authState, contentRepository, null, null, null, context, scope, null, null,
            null, authViewModel, settingsViewModel, playbackEngine, subtitleRepository, pendingUrl, state(), state(), state(),
            continueWatchingRepository, vodStates, state(), localResume, state(), null, null, null, null, settingsState, null, null,
            savedConfig.config, "", null, state(), null, state(), section, state(), state(), state(), state(), state(), state(), state(),
            state(), state(), state(), state(), null, favoritesRepository, menu[0], menu[1], menu[2], menu[3], menu[4], menu[5], menu[6],
            menu[7], menu[8], menu[9], menu[10], null, null, null, null, null, okHttpClient, null, playbackController,
            state(), state(), state(), state(), state(), state(), state(), state(), state(), state(), state(), state(), state(), state(),
            state(), state(), state(), state(), state(), state(), state(), null, state(), state(), state(), state(), state(), state(),
            state(), state(),
        )
        // The key is fixed, so the same lambda is remembered across recompositions and updated
        // with the new root.
        rememberComposableLambda(150600195, true, root).invoke(currentComposer, 0)
        UpdatePromptHost(authState, okHttpClient)
    }
}
