@file:JvmName("PremiumBrowseKt")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.content.SearchNormalizer
import dev.zenrara.kstream.content.SearchPolicy
import dev.zenrara.kstream.ui.theme.ThemeLocals
import kotlinx.coroutines.delay
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.settings.SettingsState

/**
 * A live TV, movies or series section of the menu: its library ([TvLibrary]) with [focusRequester]
 * on the first tile and LEFT from the first column back to [menuFocusRequester]. OK on an item
 * opens it ([onOpen]), OK on a channel plays it ([onPlay]), a long OK runs [onFavorite]. Above it,
 * the search field: 250 ms after the last key the normalized query narrows the library (the
 * server's search until the catalogue is synced, then the synced catalogue); a query under two
 * characters finds nothing. With the signed-in screen's [LocalLibrarySync], the sync bar.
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
    val colors = ThemeLocals.colors.current
    val text = remember(section) { mutableStateOf(query) }
    val debounced = remember(section) { mutableStateOf(query) }
    LaunchedEffect(text.value) {
        delay(250L)
        debounced.value = text.value.trim()
    }
    val normalized = SearchNormalizer.normalizeQuery(debounced.value)
    val searchable = SearchPolicy.INSTANCE.isSearchableNormalizedQuery(normalized)
    val sync = LocalLibrarySync.current
    Column(Modifier.fillMaxSize()) {
        Row(Modifier.padding(start = 28.dp, end = 28.dp, top = 16.dp), horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            BasicTextField(
                text.value, { text.value = it.take(100) }, Modifier.width(320.dp).testTag("search"), singleLine = true,
                textStyle = TextStyle(color = colors.textPrimary, fontSize = 15.sp), cursorBrush = SolidColor(colors.accent),
                decorationBox = { inner -> HomeSectionLambda(text.value, colors)(inner) },
            )
            if (sync != null) LibrarySyncBar(sync, repository.contentCache.hasSectionIndex(section, authConfig))
        }
        Box(Modifier.weight(1f)) {
            if (normalized.isNotEmpty() && !searchable) {
                Text("Type at least two characters to search", Modifier.padding(28.dp), color = colors.textMuted, fontSize = 14.sp)
            } else {
                key(sync?.version?.intValue) {
                    TvLibrary(section, repository, authConfig, focusRequester, if (searchable) normalized else "", menuFocusRequester, onOpen, onFocus, onMore, onPlay, onFavorite)
                }
            }
        }
    }
}
