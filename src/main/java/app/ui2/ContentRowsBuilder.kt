/*
 * Registers the rows of a lazy list. When invoked with a LazyListScope, it adds one row for each
 * entry of firstSection, with keys from ListItemMapper, and draws each row with a
 * SeasonEpisodeItemContent that gets every constructor value unchanged. The builder keeps no state
 * of its own. The focus requesters, mutable states and callbacks it holds are passed straight to
 * the row content, so the rows read and write the same state as the caller.
 */
package app.ui2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import app.ui.ListItemMapper
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository

class ContentRowsBuilder(
    private val firstSection: List<Any?>,
    private val firstItem: String?,
    private val header: FocusRequester,
    private val subheader: FocusRequester,
    private val loading: Boolean,
    private val back: Function0<Unit>,
    private val isRoot: Boolean,
    private val onCategoryClick: Function0<Unit>,
    private val selected: ContentItem?,
    private val level: Boolean,
    private val folder: String?,
    private val contentRepository: ContentRepository,
    private val authConfig: AuthConfig,
    private val items: List<Any?>,
    private val contentList: MutableState<Any?>,
    private val categoryId: List<Any?>,
    private val parentContent: Map<String, Any?>,
    private val epg: Function3<Any?, Any?, Any?, Unit>,
    private val refreshContent: Function1<Any?, Unit>,
    private val refreshFavorites: Function0<Unit>,
    private val selectedItem: Function1<Any?, Unit>,
    private val componentStack: MutableState<Any?>,
    private val hasStarted: Map<String, Any?>,
    private val isPaused: MutableState<Any?>
) : Function1<Any?, Unit> {
    
    override fun invoke(scope: Any?) {
        // The cast is unchecked, so invoking this with anything other than a LazyListScope throws
        // ClassCastException.
        val listScope = scope as LazyListScope
        // The row count is the size of firstSection, so an empty section adds no rows.
        val providerId = firstSection.size
        // This mapper is built over the same list and passed in the key position of items.
        val provider = ListItemMapper(firstSection, 5)
        val content = SeasonEpisodeItemContent(
            firstSection, 
            firstItem, 
            header, 
            subheader, 
            loading, 
            back, 
            isRoot, 
            onCategoryClick, 
            selected, 
            level,
            folder,
            contentRepository,
            authConfig, 
            items, 
            contentList, 
            categoryId,
            parentContent, 
            epg, 
            refreshContent, 
            refreshFavorites,
            selectedItem, 
            componentStack, 
            hasStarted,
            isPaused
        )
        listScope.items(providerId, provider, itemContent = content)
    }
}
