@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
 * The root: the view models Hilt builds, then the sign-in screen while signed out and the
 * signed-in screen after.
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
    LaunchedEffect(settings) { playbackSettingsController.apply(settings) }
    LaunchedEffect(savedConfig, settings) { authViewModel.tryAutoSignIn(settings) }
    ThemeLocals.KStreamTheme(settings.appTheme, settings.appFont.fontFamily) {
        if (!auth.isSignedIn) {
            val onSignIn = remember(authViewModel) { SignInAction(authViewModel, settingsState) }
            @Suppress("UNCHECKED_CAST")
            AuthScreen(
                auth,
                auth.activeConfig ?: auth.attemptedConfig ?: savedConfig.config,
                onSignIn as (String, String, String, String) -> Unit,
                {},
            )
        } else {
            SignedInScreen(auth)
        }
        UpdatePromptHost(authState, okHttpClient)
    }
}

/** What shows after sign-in while the browse screens are not in the build: the list signed in to. */
@Composable
private fun SignedInScreen(auth: dev.zenrara.kstream.auth.AuthUiState) {
    androidx.compose.material3.Text("Signed in: " + auth.activeConfig?.listName.orEmpty())
}
