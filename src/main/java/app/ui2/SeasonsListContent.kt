/*
 * Lays out the scrollable list of season and episode rows for a series inside a size-aware box,
 * and draws it with a progress value derived from collapseDistance. SeasonsListContent is a
 * composable function object whose fields carry the screen's data, callbacks and state holders.
 * invoke turns the distance into progress, applies it during drawing, gives listState to the
 * LazyColumn and hands every other field to contentRowsBuilder to build the rows. The isCollapsed
 * state ties both parts together: it pins progress at full and switches on user scrolling.
 */
package app.ui2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository

/**
 * The MutableState fields hold references to the caller's state holders rather than copies of
 * their values, so the list reads and writes the same state as the caller.
 */
class SeasonsListContent(
    @JvmField val collapseDistance: Float,
    @JvmField val isCollapsed: MutableState<Boolean>,
    @JvmField val listState: LazyListState,
    @JvmField val seasons: List<Season>,
    @JvmField val seriesId: String,
    @JvmField val firstFocusRequester: FocusRequester,
    @JvmField val secondFocusRequester: FocusRequester,
    @JvmField val showHeader: Boolean,
    @JvmField val onRetry: () -> Unit,
    @JvmField val isRefreshing: Boolean,
    @JvmField val onBack: () -> Unit,
    @JvmField val series: ContentItem?,
    @JvmField val watchedMap: Map<String, Boolean>,
    @JvmField val isFavorite: Boolean,
    @JvmField val seriesTitle: String,
    @JvmField val contentRepository: ContentRepository?,
    @JvmField val authConfig: AuthConfig,
    @JvmField val episodes: List<ContentItem>,
    @JvmField val selectedSeason: MutableState<Season?>,
    @JvmField val seasonItems: List<ContentItem>,
    @JvmField val progressMap: Map<Int, Int>,
    @JvmField val itemContent: (@Composable (item: ContentItem) -> Unit)?,
    @JvmField val onSeasonSelected: (Season) -> Unit,
    @JvmField val onEpisodeClick: () -> Unit,
    @JvmField val onItemClick: (String) -> Unit,
    @JvmField val lastFocused: MutableState<Pair<Int, Int>?>,
    @JvmField val expanded: MutableState<String?>,
) : @Composable BoxWithConstraintsScope.() -> Unit {
    /**
     * Reads maxHeight from the BoxWithConstraints scope, so progress is recomputed whenever the
     * available height changes.
     */
    @Composable
    override fun invoke(scope: BoxWithConstraintsScope) {
        with(scope) {
            // Progress is collapseDistance divided by the box's maximum height in dp, clamped to
            // 0..1. For example, 200 over an 800 dp height gives 0.25, and 1200 gives 1. Once
            // isCollapsed is true, the value is pinned at 1 whatever the distance.
            val progress = (collapseDistance / maxHeight.value).coerceIn(0f, 1f)
                .let { if (isCollapsed.value) 1f else it }

            // clipToBounds keeps everything drawn inside the box, and the draw step passes
            // progress to drawAlpha each time the content is drawn.
            val modifier = Modifier
                .fillMaxSize()
                .clipToBounds()
                .drawWithContent { drawAlpha(progress) }

            Box(modifier = modifier) {
                // Rows are spaced 12 dp apart, and the user can scroll the list only while
                // isCollapsed is true.
                LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    userScrollEnabled = isCollapsed.value,
                    content = remember(
                        seasons, seriesId, firstFocusRequester, secondFocusRequester,
                        showHeader, onRetry, isRefreshing, onBack, series,
                        watchedMap, isFavorite, seriesTitle, contentRepository,
                        authConfig, episodes, selectedSeason,
                        seasonItems, progressMap,
                        itemContent, onSeasonSelected,
                        onEpisodeClick, onItemClick,
                    ) {
                        // The remembered block is rebuilt only when one of the keys above changes
                        // by equality. Any new argument passed to contentRowsBuilder must also be
                        // added as a key, or changes to it will not rebuild the rows.
                        contentRowsBuilder(
                            seasons = seasons,
                            seriesId = seriesId,
                            firstFocusRequester = firstFocusRequester,
                            secondFocusRequester = secondFocusRequester,
                            showHeader = showHeader,
                            onRetry = onRetry,
                            isRefreshing = isRefreshing,
                            onBack = onBack,
                            series = series,
                            isFavorite = isFavorite,
                            seriesTitle = seriesTitle,
                            contentRepository = contentRepository,
                            authConfig = authConfig,
                            episodes = episodes,
                            selectedSeason = selectedSeason,
                            seasonItems = seasonItems,
                            progressMap = progressMap,
                            itemContent = itemContent,
                            onSeasonSelected = onSeasonSelected,
                            onEpisodeClick = onEpisodeClick,
                            onItemClick = onItemClick,
                            isCollapsed = isCollapsed,
                            lastFocused = lastFocused,
                            watchedMap = watchedMap,
                            expanded = expanded,
                        )
                    },
                )
            }
        }
    }
}
