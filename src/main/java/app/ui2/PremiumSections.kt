@file:JvmName("PremiumBrowseKt")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.runtime.Composable
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.settings.SettingsState

/**
 * A live TV, movies or series section of the menu: its library ([TvLibrary]) with [focusRequester]
 * on the first tile and LEFT from the first column back to [menuFocusRequester]. OK on an item
 * opens it ([onOpen]), OK on a channel plays it ([onPlay]), a long OK runs [onFavorite].
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun SectionScreen(
    title: String,
    section: MenuSection2,
    repository: ContentRepository,
    authConfig: AuthConfig,
    settingsState: SettingsState,
    showHeader: Boolean,
    items: List<*>,
    focusRequester: FocusRequester,
    query: String,
    menuFocusRequester: FocusRequester,
    onOpen: (ContentItem) -> Unit,
    onFocus: (ContentItem, Int) -> Unit,
    onSeasonClick: (Any?, Any?, Any?) -> Unit,
    onHeader: (Any?, Any?) -> Unit,
    onMore: () -> Unit,
    onPlay: (ContentItem) -> Unit,
    onFavorite: (ContentItem) -> Unit,
    onUp: (Any?) -> Unit,
    onDown: (Any?) -> Unit,
    onMenu: (Any?) -> Unit = {},
) {
    TvLibrary(section, repository, authConfig, focusRequester, query, menuFocusRequester, onOpen, onFocus, onMore, onPlay, onFavorite)
}
