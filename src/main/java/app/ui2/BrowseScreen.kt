/*
 * Hosts the app's main screen. BrowseScreen unpacks the host's positional values into typed
 * arguments and composes Browse, which switches between the signed-out form and the signed-in menu
 * with its sections. Focus moves are driven by counters in state: incrementing enter or reenter
 * restarts an effect keyed on it, which puts focus into the current section. Browse keeps the
 * playback state — queue, title, current, items, resume and the rest — and shares it with the play
 * handlers and PlayerPane. PlayerPane draws over everything while queue is non-null. LocalFiles
 * and LocalFilesWithoutAccount use the same queue contract with their own or Browse's holders.
 */
@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.SystemClock
import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import app.menu.MenuOrders
import dev.zenrara.kstream.MainActivity
import ui.components.SideNav
import ui.components.openScreen
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.auth.AuthUiState
import dev.zenrara.kstream.auth.AuthViewModel
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.settings.SettingsState
import dev.zenrara.kstream.settings.SettingsViewModel
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.FavoritesRepository
import dev.zenrara.kstream.content.HistoryRepository
import dev.zenrara.kstream.content.LocalPlaybackResumeRepository
import dev.zenrara.kstream.content.SeriesInfo
import dev.zenrara.kstream.content.SubtitleRepository
import dev.zenrara.kstream.content.VodPlaybackStateRepository
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.rememberCoroutineScope
import app.player.BufferProfile
import app.player.PlayerController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The main screen as RootScreen hosts it: BrowseScreenContent passes the 102 values it holds, the
 * host's box, the composer and one changed-int, so this is a plain function that composes
 * [Browse] through the runtime. Of the values it reads 0 (the signed-in list), 2 (the settings
 * state), 3, 7, 12, 13 (the auth state), 33 (the saved login),
 * 14-17, 21, 22, 24 and 52 (the view model, player, stores and pending URL of [BrowseServices]), 39 (the selected menu section: a MutableState holding a
 * MenuSection2; anything else means Home) and 53-63 (the focus requesters of the menu's rows
 * Home, Continue Watching, Favorites, Movies, Series, Live TV, Categories, Local Files,
 * k-hole Displays, Online, Settings, that is MenuSection2 order).
 */
@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
fun BrowseScreen(
    authConfig: AuthConfig?, a1: Any?, settingsState: State<SettingsState>, repository: ContentRepository,
    a4: Any?, a5: Any?, a6: Any?, context: Context, a8: Any?, a9: Any?, a10: Any?, a11: Any?,
    authViewModel: AuthViewModel, authState: State<AuthUiState>, a14: Any?, a15: Any?,
    a16: Any?, a17: Any?, a18: Any?, a19: Any?, a20: Any?, a21: Any?, a22: Any?, a23: Any?,
    a24: Any?, a25: Any?, a26: Any?, a27: Any?, a28: Any?, a29: Any?, a30: Any?, a31: Any?,
    a32: Any?, a33: Any?, a34: Any?, a35: Any?, a36: Any?, a37: Any?, a38: Any?, sectionState: MutableState<Any?>,
    a40: Any?, a41: Any?, a42: Any?, a43: Any?, a44: Any?, a45: Any?, a46: Any?, a47: Any?,
    a48: Any?, a49: Any?, a50: Any?, a51: Any?, a52: Any?, menu0: FocusRequester, menu1: FocusRequester,
    menu2: FocusRequester, menu3: FocusRequester, menu4: FocusRequester, menu5: FocusRequester,
    menu6: FocusRequester, menu7: FocusRequester, menu8: FocusRequester, menu9: FocusRequester,
    menu10: FocusRequester, a64: Any?, a65: Any?, a66: Any?, a67: Any?, a68: Any?, a69: Any?,
    a70: Any?, a71: Any?, a72: Any?, a73: Any?, a74: Any?, a75: Any?, a76: Any?, a77: Any?,
    a78: Any?, a79: Any?, a80: Any?, a81: Any?, a82: Any?, a83: Any?, a84: Any?, a85: Any?,
    a86: Any?, a87: Any?, a88: Any?, a89: Any?, a90: Any?, a91: Any?, a92: Any?, a93: Any?,
    a94: Any?, a95: Any?, a96: Any?, a97: Any?, a98: Any?, a99: Any?, a100: Any?, a101: Any?,
    box: BoxScope, composer: Composer, changed: Int,
) {
    // The list must follow MenuSection2 order, because Browse picks the active row with
    // menu[section.ordinal]. For example, ordinal 3 gives menu3.
    val menu = listOf(menu0, menu1, menu2, menu3, menu4, menu5, menu6, menu7, menu8, menu9, menu10)
    // Each untyped slot is cast with as?, so a slot holding another type becomes null.
    // BrowseServices then sees that service as absent instead of throwing.
    val content: @Composable () -> Unit = {
        Browse(authConfig, settingsState, repository, context, authViewModel, authState, sectionState, menu,
            BrowseServices(a14 as? SettingsViewModel, a15 as? PlayerController, a16 as? SubtitleRepository, a21 as? ContinueWatchingRepository,
                a22 as? VodPlaybackStateRepository, a24 as? LocalPlaybackResumeRepository, a52 as? FavoritesRepository, a17 as? MutableState<Any?>), a33 as? AuthConfig)
    }
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/**
 * Signed out: the sign-in screen. Signed in: the side menu and the selected section. RIGHT/LEFT on
 * a menu row and OK on it move focus into the section; LEFT on a section's first column comes
 * back (the section's own edge callback); BACK in a section returns to its menu row, and BACK on
 * the menu asks for a second press within two seconds before the app closes.
 */
/** Hands the settings to the screensaver (MainActivity.settingsController()); [busy] (playback, sign-in) holds it off. */
@Composable
private fun ScreensaverEffect(settings: SettingsState, busy: Boolean) {
    // The context is read from the composition, so the update reaches the screensaver only when
    // that context is itself MainActivity.
    val context = LocalContext.current
    // Restarts whenever the settings object or busy changes, so each new value is pushed once.
    LaunchedEffect(settings, busy) { (context as? MainActivity)?.settingsController()?.update(settings, busy) }
}

/**
 * Composes the signed-out or signed-in screen from the auth state. All signed-in state below is
 * remembered after the early return, so it starts fresh each time sign-in succeeds.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun Browse(
    authConfig: AuthConfig?, settingsState: State<SettingsState>, repository: ContentRepository, context: Context,
    authViewModel: AuthViewModel, authState: State<AuthUiState>, sectionState: MutableState<Any?>, menu: List<FocusRequester>,
    services: BrowseServices = BrowseServices(null, null, null, null, null, null, null), savedConfig: AuthConfig? = null,
) {
    // Read once per composition; every branch below uses this same snapshot.
    val auth = authState.value
    // The config from the auth state wins. The caller's authConfig is used only when the state has
    // none.
    val config = auth.activeConfig ?: authConfig
    // Signed in without any config still counts as signed out here, so the sections never run
    // without a config.
    if (!auth.isSignedIn || config == null) {
        // Kept per view model, so the same handler instance survives recompositions.
        val onSignIn = remember(authViewModel) { SignInAction(authViewModel, settingsState) }
        // "Play Local Files" shows the local files without an account until their Back; the form shows the saved login while Remember login is on.
        val localFiles = remember { mutableStateOf(false) }
        // For the prefill, the active config comes first, then the config of the last attempt, so
        // a failed sign-in keeps its typed values. The saved login is used only after both of
        // those.
        if (localFiles.value) LocalFilesWithoutAccount(settingsState, repository, services) { localFiles.value = false }
        else AuthScreen(auth, auth.activeConfig ?: auth.attemptedConfig ?: savedConfig?.takeIf { settingsState.value.rememberLogin },
            onSignIn as (String, String, String, String) -> Unit) { localFiles.value = true }
        // Sign-in in progress or local files open both keep the screensaver off.
        ScreensaverEffect(settingsState.value, auth.isLoading || localFiles.value)
        // Nothing below is composed while signed out.
        return
    }
    // Any value that is not a MenuSection2, null included, shows Home.
    val section = sectionState.value as? MenuSection2 ?: MenuSection2.ALL
    // One requester shared by whichever section is shown. Each section attaches it to its first
    // focus target.
    val contentFocus = remember { FocusRequester() }
    // Updated by the side menu's onFocusChanged. BACK uses it to tell the menu from the section.
    val menuFocused = remember { mutableStateOf(true) }
    // A counter rather than a flag: every increment is a new key for the focus effect, so repeated
    // entries into the same section still fire.
    val enter = remember { mutableIntStateOf(0) }
    // Counter for returning focus to the section after a series closes, a series opens, or the
    // player closes.
    val reenter = remember { mutableIntStateOf(0) }
    // Time of the last menu BACK. For example, a press at 10 000 ms is recorded, and a second
    // press at 11 500 ms is 1 500 ms later, under 2 000, so the app closes. A press at 12 500 ms
    // only shows the toast again.
    val lastBack = remember { mutableLongStateOf(0L) }
    val focusManager = LocalFocusManager.current
    // Walks the ContextWrapper chain to the first Activity. If there is none, the result is null
    // and the exit press does nothing.
    val activity = generateSequence(LocalContext.current) { (it as? ContextWrapper)?.baseContext }.filterIsInstance<Activity>().firstOrNull()
    // The active section's own menu row, which is BACK's and the sections' way back.
    val menuRow = menu[section.ordinal]
    // The fallback focus move to the right runs only when tryRequestFocus reports failure.
    val enterContent = {
        if (!tryRequestFocus(contentFocus, "content", 1)) focusManager.moveFocus(FocusDirection.Right)
    }
    // Puts focus on the selected menu row once. runCatching keeps an exception from the request
    // out of the composition.
    LaunchedEffect(Unit) { runCatching { menuRow.requestFocus() } }
    // From the menu (OK or RIGHT on a row) into the section; an opened or closed series takes the content's own requester.
    @Suppress("UNCHECKED_CAST")
    LaunchedEffect(enter.intValue) { FocusContentCoroutine(contentFocus, focusManager, enter, sectionState as MutableState<ContentFilter>)(this) }
    LaunchedEffect(reenter.intValue) {
        // The guard skips the first composition, so focus stays on the menu at start.
        if (reenter.intValue > 0) {
            // Waits one frame so the section newly composed under key() has attached contentFocus
            // before focus is requested.
            withFrameNanos { }
            enterContent()
        }
    }
    // When non-null, the series screen replaces the section.
    val series = remember { mutableStateOf<ContentItem?>(null) }
    // Checks run in order: an open series closes first, then focus returns from the section to the
    // menu, and only on the menu does the exit timing apply.
    BackHandler {
        if (series.value != null) {
            series.value = null
            // Closing the series recomposes the section, so focus is put back into it one frame
            // later.
            reenter.intValue++
        } else if (!menuFocused.value) {
            // Focus leaves the section for its menu row. lastBack is not touched, so exiting still
            // takes two presses on the menu.
            runCatching { menuRow.requestFocus() }
        } else if (SystemClock.elapsedRealtime() - lastBack.longValue < 2000L) {
            activity?.finish()
        } else {
            lastBack.longValue = SystemClock.elapsedRealtime()
            Toast.makeText(context, "Press back again to exit", Toast.LENGTH_SHORT).show()
        }
    }
    // Outlives single handlers, so channel loading and favorite toggles keep running across
    // recompositions.
    val scope = rememberCoroutineScope()
    val player = services.player
    // Non-null means something is playing, and PlayerPane is drawn over the screen.
    val queue = remember { mutableStateOf<PlaybackQueue?>(null) }
    // Playback counts as busy along with sign-in.
    ScreensaverEffect(settingsState.value, queue.value != null || auth.isLoading)
    // When the player closes, the focus goes back into the section it was opened from.
    val hadPlayer = remember { mutableStateOf(false) }
    // Keyed on whether a queue exists, so the effect runs only on open and close. hadPlayer holds
    // the previous value: going from true to null increments reenter, and first composition with
    // null does nothing.
    LaunchedEffect(queue.value != null) { if (queue.value == null && hadPlayer.value) reenter.intValue++; hadPlayer.value = queue.value != null }
    // This and the following holders make up the playback state. They are passed together to every
    // play handler and to PlayerPane, which read and write the same instances.
    val title = remember { mutableStateOf<String?>(null) }
    val current = remember { mutableStateOf<ContentItem?>(null) }
    val items = remember { mutableStateOf<List<ContentItem>?>(null) }
    val resume = remember { mutableStateOf<Long?>(null) }
    val subtitle = remember { mutableStateOf<PlaybackSubtitleState?>(null) }
    val retries = remember { mutableStateOf(emptyMap<String, Int>()) }
    val fallbacks = remember { mutableStateOf(emptyMap<String, Int>()) }
    val errorShown = remember { mutableStateOf(false) }
    // When non-null, MovieInfoScreen is drawn over the section.
    val movie = remember { mutableStateOf<ContentItem?>(null) }
    // A chosen series opens once its own information (get_series_info) is loaded.
    val pendingSeries = remember { mutableStateOf<ContentItem?>(null) }
    // Filled by the series loading coroutine and passed to the series screen.
    val seriesInfo = remember { mutableStateOf<SeriesInfo?>(null) }
    // Restarts whenever a different series is chosen.
    LaunchedEffect(pendingSeries.value) { SeriesPlaybackCoroutine(context, pendingSeries, repository, config, seriesInfo, series).loadSeries() }
    // Opening an item plays it (an episode among its series' episodes) and records it in the history.
    val history = remember { HistoryRepository(context) }
    // Rebuilt only when the player changes. Without a player it is a three-argument no-op, so
    // every play call does nothing.
    val play = remember(player) {
        if (player == null) { _, _, _ -> } else ContentSelectHandler2({ item: ContentItem -> item.title }, scope, authState, title, repository,
            current, player, queue, title, items, settingsState, resume, subtitle, retries, fallbacks, errorShown, history)
            as (ContentItem, List<ContentItem>, Long?) -> Unit
    }
    // The home's rows open an item within its row (0) or resume one at its saved position (1).
    fun homeOpen(kind: Int): Any = if (player == null) { _: Any?, _: Any? -> } else ContentItemSelectAction({ item: ContentItem -> item.title },
        scope, authState, title, repository, history, current, player, queue, title, items, settingsState, resume, subtitle, retries,
        fallbacks, errorShown, kind)
    // The cast gives kind 0 its (item, list) shape.
    val openInList = remember(player) { homeOpen(0) as (ContentItem, List<ContentItem>) -> Unit }
    // The cast gives kind 1 its (item, position) shape.
    val openResume = remember(player) { homeOpen(1) as (ContentItem, Long) -> Unit }
    // A channel plays with its category as the list that channel up/down walks; a movie opens its details (Play, Resume).
    val open: (ContentItem) -> Unit = { item ->
        when (item.contentType) {
            // The series does not open here. It opens once its information is loaded, and the
            // reenter increment schedules focus into the section.
            ContentType.SERIES -> {
                pendingSeries.value = item
                reenter.intValue++
            }
            // Loads page 0 with up to 200 channels of the item's category on the main dispatcher.
            // A null category id is passed as an empty string.
            ContentType.LIVE -> scope.launch(Dispatchers.Main) {
                val list = runCatching { repository.loadCategoryPage(ContentType.LIVE, item.categoryId.orEmpty(), 0, 200, config).items }.getOrNull()
                // If loading fails, the channel plays alone as a one-item list.
                play(item, list ?: listOf(item), null)
            }
            else -> movie.value = item
        }
    }
    // Restarts when a new URL arrives or the player appears, so a URL handed over before the
    // player exists waits for it.
    LaunchedEffect(services.pendingUrl?.value, player) {
        val url = services.pendingUrl?.value as? String
        if (url != null && player != null) {
            // Cleared before playing, so a rerun of this effect cannot start the same URL again.
            services.pendingUrl?.value = null
            playExternalUrl(player, url, queue, title, current, items)
        }
    }
    // Also receives the current queue, so it sees whether playback is running.
    val sync = rememberLibrarySync(repository, config, context, queue.value)
    // Null when there is no favorites repository. Readers below fall back to an empty set.
    val favoriteKeys = services.favorites?.favoriteKeys()?.collectAsState(emptySet())
    // Remembered without keys, so the handler keeps the favorites repository it saw first. Kind 0
    // toggles items.
    val toggleItem = remember { ItemClickHandler(scope, authState, services.favorites, context, 0) as (ContentItem) -> Unit }
    // Kind 1 toggles categories.
    val toggleCategory = remember { ItemClickHandler(scope, authState, services.favorites, context, 1) as (CategoryItem) -> Unit }
    // The online and displays entries open another screen and leave the section unchanged. Any
    // other filter becomes the section and moves focus into it.
    val onSelect: (ContentFilter) -> Unit = { filter ->
        when (filter) {
            MenuSection2.ONLINE -> openScreen(context, "dev.zenrara.kstream.online.OnlineCatalogActivity")
            MenuSection2.DISPLAYS -> openScreen(context, "dev.zenrara.kstream.displays.DisplaysActivity")
            else -> {
                sectionState.value = filter
                enter.intValue++
            }
        }
    }
    // The menu on the left, and the section filling the remaining width.
    Row(Modifier.fillMaxSize()) {
        // The modifier uses hasFocus, so menuFocused stays true while any menu row has focus.
        SideNav(
            section, onSelect, remember { FocusMoveRightLambda(enter, 0) as () -> Unit }, menu[0], menu[1], menu[2], menu[3], menu[4], menu[5], menu[6],
            menu[7], menu[8], menu[9], menu[10], Modifier.onFocusChanged { menuFocused.value = it.hasFocus },
        )
        Box(Modifier.weight(1f).fillMaxHeight()) {
            // A change of section or series drops the old section's remembered state and composes
            // the new one fresh.
            key(section, series.value) {
                // Moving focus back to the menu row; runCatching keeps a failed request from
                // throwing.
                val back = { runCatching { menuRow.requestFocus() }; Unit }
                val shown = series.value
                when {
                    // The series screen enters through contentFocus. Its close callback clears the
                    // series and reenters the section, like BACK does.
                    shown != null -> SeriesSeasonsScreen(
                        shown, repository, config, emptyList(), false, 0f, contentFocus, shown.title, contentFocus, menuRow, false, {}, {}, { _, _ -> },
                        play, {}, { series.value = null; reenter.intValue++ }, { back() }, {}, {}, seriesInfo = seriesInfo.value,
                    )
                    // Live, movies and series share one section screen under the library sync
                    // provider. open serves both as its open callback and as its select callback.
                    section == MenuSection2.LIVE || section == MenuSection2.MOVIES || section == MenuSection2.SERIES -> CompositionLocalProvider(LocalLibrarySync provides sync) {
                        SectionScreen(
                            MenuOrders.label(section), section, repository, config, settingsState.value, true, emptyList<Any>(),
                            contentFocus, "", menuRow, open, { _, _ -> }, { _, _, _ -> }, { _, _ -> }, {}, open, toggleItem, {}, {}, {},
                        )
                    }
                    section == MenuSection2.ALL -> {
                        // The flow is rebuilt only when config changes. Without a
                        // continue-watching repository, entries are null and the home gets an
                        // empty list.
                        val entries = remember(config) { services.continueWatching?.entries(config) }?.collectAsState(emptyList())
                        // Only a live item counts as the current channel. The live tile switches
                        // to the Live section and moves focus into it.
                        HomeDashboard(
                            repository, config, current.value?.takeIf { it.contentType == ContentType.LIVE }, entries?.value.orEmpty(),
                            { sectionState.value = MenuSection2.LIVE; enter.intValue++ },
                            { entry -> openResume(entry.item, entry.positionMs) },
                        ) { item, list -> openInList(item, list) }
                    }
                    section == MenuSection2.CATEGORIES -> {
                        // Read once per composition; the favorite check lambda closes over this
                        // snapshot.
                        val keys = favoriteKeys?.value.orEmpty()
                        CategorySectionScreen(
                            repository, config, contentFocus, menuRow, { services.favorites?.isCategoryFavorite(keys, config, it) == true },
                            open, { item, list -> play(item, list, null) }, toggleItem, toggleCategory,
                        )
                    }
                    // Without a favorites repository, this branch is skipped and the section falls
                    // to the notice.
                    section == MenuSection2.FAVORITES && services.favorites != null -> {
                        // Items and categories are collected as separate flows, both starting
                        // empty.
                        val favItems by services.favorites.favoriteItems(config).collectAsState(emptyList())
                        val favCategories by services.favorites.favoriteCategories(config).collectAsState(emptyList())
                        val keys = favoriteKeys?.value.orEmpty()
                        // The first requester is contentFocus, so focus entry works as in other
                        // sections. The categories shortcut only sets sectionState to Categories.
                        FavoritesContent(
                            MenuOrders.label(section), repository, config, settingsState.value, true, favCategories.map { it.category },
                            favItems.map { it.item }, false, false, listOf(contentFocus, remember { FocusRequester() }), remember { FocusRequester() }, null,
                            menuRow, { sectionState.value = MenuSection2.CATEGORIES }, { _, _ -> }, play, { _, _ -> }, back, open, toggleItem, toggleCategory,
                            { services.favorites.isContentFavorite(keys, config, it) }, { services.favorites.isCategoryFavorite(keys, config, it) }, {},
                        )
                    }
                    // Without a continue-watching repository, this section shows the notice
                    // instead.
                    section == MenuSection2.CONTINUE_WATCHING && services.continueWatching != null -> {
                        val entries by services.continueWatching.entries(config).collectAsState(emptyList())
                        // Removing one entry and clearing all both run in the remembered scope, so
                        // they finish even if the screen recomposes.
                        ContinueWatchingScreen(
                            null, repository, config, settingsState.value, true, entries, contentFocus, MenuOrders.label(section), menuRow,
                            { item -> scope.launch { services.continueWatching.removeEntry(config, item) } }, play,
                            { item, _, _ -> open(item) }, { _, _ -> }, {}, back, open, {},
                            { scope.launch { services.continueWatching.clearAll(config) } }, {},
                        )
                    }
                    // Shares Browse's playback holders, so a local file plays in the same
                    // PlayerPane. Back and menu both return to the menu row.
                    section == MenuSection2.LOCAL_FILES -> LocalFiles(settingsState, services, contentFocus, back, back, false, queue, title, current, items, resume)
                    // All three services must be present; otherwise the notice is shown.
                    section == MenuSection2.SETTINGS && services.settingsViewModel != null && player != null && services.subtitles != null -> SettingsSectionScreen(
                        services.settingsViewModel, authViewModel, repository, services.subtitles, player, null, remember { mutableStateOf(0) },
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(), contentFocus,
                    )
                    else -> BrowseNotice(MenuOrders.label(section))
                }
            }
        }
    }
    // Drawn after the row so it covers the section. Play clears the movie first, then plays the
    // item alone from the chosen position; a null position starts at the beginning.
    movie.value?.let { shown ->
        MovieInfoScreen(shown, repository, services.continueWatching, config, { item, position -> movie.value = null; play(item, listOf(item), position) }) { movie.value = null }
    }
    // Drawn last, over both the section and any movie details.
    if (player != null && queue.value != null) {
        // Without a subtitle repository, Browse returns here and the pane is not drawn.
        PlayerPane(player, repository, services.subtitles ?: return, config, settingsState, queue, title, current, items, resume, subtitle,
            retries, fallbacks, errorShown) { _, _ -> }
    }
}

/** What the signed-in screen hands to its sections: BrowseScreen's slots 14, 15, 16, 21, 22, 24 and 52. */
class BrowseServices(
    val settingsViewModel: SettingsViewModel?, val player: PlayerController?, val subtitles: SubtitleRepository?,
    val continueWatching: ContinueWatchingRepository?, val vodStates: VodPlaybackStateRepository?,
    val localResume: LocalPlaybackResumeRepository?, val favorites: FavoritesRepository?,
    /** Slot 17: a URL handed to MainActivity (ACTION_VIEW), played once signed in. */
    val pendingUrl: MutableState<Any?>? = null,
)

/**
 * The local files: the menu's section, or "Play Local Files" on the sign-in screen with its Back button. A chosen
 * file plays in [queue] among the listed files, from its saved place.
 */
@Composable
internal fun LocalFiles(
    settingsState: State<SettingsState>, services: BrowseServices, focus: FocusRequester, onBack: () -> Unit, onMenu: () -> Unit,
    showBack: Boolean, queue: MutableState<PlaybackQueue?>, title: MutableState<String?>, current: MutableState<ContentItem?>,
    items: MutableState<List<ContentItem>?>, resume: MutableState<Long?>,
) {
    /**
     * Handed to FilesScreen; the play callback reads the chosen file from this same list by index.
     */
    val files = remember { mutableStateListOf<LocalFileItem>() }
    /**
     * Null without a local resume repository, and then no saved positions are offered.
     */
    val resumes = services.localResume?.entries?.collectAsState(emptyMap())
    FilesScreen(MenuOrders.label(MenuSection2.LOCAL_FILES), settingsState.value, files, focus, "", remember { FocusRequester() }, onBack, onMenu, { index ->
        val file = files[index]
        // Switches the player to the VOD buffer profile before the queue is set.
        services.player?.bufferProfile = BufferProfile.VOD
        // Local files have no content item or item list, so the previous values are cleared.
        current.value = null
        items.value = null
        title.value = file.displayName
        // Only a saved position above zero is used. A saved 0 gives null, so the file starts at
        // the beginning.
        resume.value = resumes?.value?.get(toLocalKey(file.uri))?.positionMs?.takeIf { it > 0 }
        // Set last because a non-null queue opens the player. Every listed file goes in as a
        // movie, and playback starts at the chosen index.
        queue.value = PlaybackQueue(files.map { PlaybackQueueItem(toLocalKey(it.uri), it.displayName, ContentType.MOVIES, it.uri) }, index, emptyMap())
    }, { uri -> resumes?.value?.get(toLocalKey(uri))?.positionMs?.takeIf { it > 0 } }, {}, showBack = showBack, onExit = onBack)
}

/** "Play Local Files" on the sign-in screen: [LocalFiles] with its Back button, which (like BACK) runs [onBack], and the player over it, with no account. */
@Composable
internal fun LocalFilesWithoutAccount(settingsState: State<SettingsState>, repository: ContentRepository, services: BrowseServices, onBack: () -> Unit) {
    // Local playback without an account has its own focus and playback holders, separate from
    // Browse's.
    val player = services.player
    val focus = remember { FocusRequester() }
    val queue = remember { mutableStateOf<PlaybackQueue?>(null) }
    val title = remember { mutableStateOf<String?>(null) }
    val current = remember { mutableStateOf<ContentItem?>(null) }
    val items = remember { mutableStateOf<List<ContentItem>?>(null) }
    val resume = remember { mutableStateOf<Long?>(null) }
    // Runs when the screen opens and whenever playback ends, so focus lands back in the file list.
    LaunchedEffect(queue.value == null) { if (queue.value == null) runCatching { focus.requestFocus() } }
    // The menu callback does nothing, since no menu exists here. Back and the shown Back button
    // both call onBack.
    LocalFiles(settingsState, services, focus, onBack, {}, true, queue, title, current, items, resume)
    if (player != null && queue.value != null) {
        // The retry, fallback, error and subtitle holders are new and remembered here, so this
        // player keeps no state from the signed-in screen.
        PlayerPane(player, repository, services.subtitles ?: return, AuthConfig("", "", "", ""), settingsState, queue, title, current, items, resume,
            remember { mutableStateOf(null) }, remember { mutableStateOf(emptyMap()) }, remember { mutableStateOf(emptyMap()) }, remember { mutableStateOf(false) }) { _, _ -> }
    }
}
