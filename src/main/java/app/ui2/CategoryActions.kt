package app.ui2

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ProduceStateScope
import androidx.compose.ui.focus.FocusRequester
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContinueWatchingRepository
import dev.zenrara.kstream.content.MovieInfo
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope

// The small actions of the Categories screen (CategorySectionContent2, CategoryGridItem), each as
// its callers build it.

/** The "Back" tab (and BACK): closes the open category, hands it to [onClosed] and focuses [first]. */
internal class HomeActionLambda(
    private val onClosed: (Any?) -> Unit,
    @Suppress("unused") private val scope: ColumnScope?,
    private val item: MutableState<Any?>,
    private val first: FocusRequester,
    private val error: MutableState<Any?>,
    private val category: MutableState<Any?>,
    private val loading: MutableState<Any?>,
) : () -> Unit {
    override fun invoke() {
        val closed = category.value
        item.value = null
        error.value = null
        loading.value = false
        category.value = null
        onClosed(closed)
        tryRequestFocus(first, "category-back", 1)
    }
}

/** OK on a category card: remembers its place (the grid comes back to it) and opens it. */
internal class CategoryItemActions(
    private val category: CategoryItem?,
    private val index: Int,
    private val selected: MutableState<CategoryItem?>,
    private val item: MutableState<ContentItem?>,
    private val lastIndex: MutableIntState,
    private val error: MutableState<String?>,
    private val loading: MutableState<Boolean>,
    private val restore: MutableState<Boolean>,
    private val row: MutableIntState,
    private val title: MutableState<String?>,
) : () -> Unit {
    override fun invoke() {
        if (category == null) return
        lastIndex.intValue = index
        row.intValue = index
        item.value = null
        error.value = null
        loading.value = false
        restore.value = true
        title.value = category.name
        selected.value = category
    }
}

/** An edge of the category grid: focus to [requester] (kind 3: RIGHT in the last column, 4: UP in the first row). */
internal class ItemClickAction(private val requester: FocusRequester, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() {
        tryRequestFocus(requester, "grid-edge", 1)
    }
}

/** A category card taking focus: [onFocused] with its category. */
internal class ItemFocusAction(private val onFocused: (CategoryItem) -> Unit, private val category: CategoryItem, @Suppress("unused") private val kind: Int) : () -> Unit {
    override fun invoke() = onFocused(category)
}

/** The thumbnail of a category card as produceState publishes it (CategoryThumbnailProducer). */
internal class ContentRepositoryEffect(
    repository: ContentRepository,
    category: CategoryItem,
    authConfig: AuthConfig,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : suspend (ProduceStateScope<Any?>) -> Unit {
    private val producer = CategoryThumbnailProducer(repository, category, authConfig)

    override suspend fun invoke(scope: ProduceStateScope<Any?>) = with(producer) { scope.invoke() }
}

/**
 * A chosen title's details as CategorySectionContent2 (mode 1) loads them: the saved position
 * from continue watching, then the movie info (a toast when there is none) and the title itself.
 */
internal class PlaybackLoader(
    private val continueWatching: ContinueWatchingRepository,
    private val config: AuthConfig,
    private val item: ContentItem,
    private val context: Context,
    private val position: MutableState<Long?>,
    private val repository: ContentRepository,
    private val info: MutableState<MovieInfo?>,
    private val selection: MutableState<ContentItem?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        position.value = continueWatching.findContinueWatchingEntry(config, item)?.positionMs?.takeIf { it > 0 }
        val result = runCatching { repository.loadMovieInfo(item, config) }.onFailure { if (it is CancellationException) throw it }
        if (result.getOrNull() == null) {
            Toast.makeText(context, if (result.isFailure) "Failed to load content info" else "No details available", Toast.LENGTH_SHORT).show()
        }
        info.value = result.getOrNull()
        selection.value = item
    }
}
