/*
 * Dispatches on caseIndex to one of several Compose callbacks: filling lazy lists of category
 * tabs, categories or menu entries, removing a continue-watching entry and syncing, clearing flags
 * with optional focus, tying a player listener to a disposable effect, switching audio between two
 * players, prefetching a category, and selecting a category. The four untyped values are cast
 * inside each branch, so callers must pass them in the order that branch expects, or invoke throws
 * ClassCastException. Case indexes 1 to 5 and any other unlisted index take the else branch, which
 * builds the menu list.
 */
package app.actions

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContinueWatchingRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.menu.MenuOrderItem
import app.menu.MenuSnapshot
import app.menu.MenuStore
import app.ui2.PlayerStateListener
import app.ui2.Side
import app.ui2.prefetchCategory

/** Shared implementation of several UI callbacks and effects, selected by [caseIndex]. */
class ContentLambda (
    val value1: Any?,
    val value2: Any?,
    val value3: Any?,
    val value4: Any?,
    val caseIndex: Int,
) : Function1<Any?, Any?> {

    /**
     * Swaps the first two arguments: state is stored as value2 and value as value1, so a call
     * passing the State first still lines up with the casts in branch 0.
     */
    constructor(state: State<*>, value: Any?, other: Any?, extra: Any?, caseIndex: Int) :
        this(value, state, other, extra, caseIndex)

    /**
     * Fixes caseIndex to 6 and stores context as value3 and authConfig as value4, the positions
     * branch 6 casts them from.
     */
    constructor(
        scope: CoroutineScope,
        repository: ContinueWatchingRepository,
        authConfig: AuthConfig,
        context: Context,
    ) : this(scope, repository, context, authConfig, 6)

    /**
     * arg is a LazyListScope, ContentItem, Boolean, DisposableEffectScope, Side or CategoryItem
     * depending on the case; every branch returns Unit except case 8, which returns the onDispose
     * result.
     */
    override fun invoke(arg: Any?): Any? {
        when (caseIndex) {
            0 -> {
            val c = value1 as List<CategoryTab>
            val d = value2 as State<CategoryRow>
            val e = value3 as Context
            val f = value4 as ContentListModel
            run {
                val scope = arg as LazyListScope
                // Only the tabs that belong to the selected category are shown
                val filtered = c.filter {
                    // The selected id is read when the list content is built; if no tab matches,
                    // the list is empty.
                    it.categoryId == d.value.selectedCategoryId
                }
                // Lazy list keys must be unique, so two filtered tabs with the same id would fail.
                scope.items(filtered, key = { it.id }) { tab ->
                    CategoryTabItem(tab, e, f)
                }
            }
            return Unit
            }
            6 -> {
            val c = value1 as CoroutineScope
            val d = value2 as ContinueWatchingRepository
            val f = value4 as AuthConfig
            val e = value3 as Context
            run {
                val item = arg as ContentItem
                c.launch {
                    // init runs first in the same coroutine, so the removal calls below start only
                    // after it returns.
                    d.init(f.baseUrl(), f.cookie())
                    // An item with a null id skips removal, but the sync below still runs.
                    item.id?.let { pid ->
                        // Prefer removing by stream URL, else by id
                        val url = item.streamUrl?.takeIf { it.isNotBlank() }
                        if (url != null) {
                            d.removeByUrl(url)
                        } else {
                            d.removeByEpisodeId(pid)
                        }
                    }
                    ContinueWatchingRepository.triggerSync(e)
                }
            }
            return Unit
            }
            7 -> {
            val c = value1 as MutableState<Boolean>
            val d = value2 as MutableState<Boolean>
            val e = value3 as MutableState<Boolean>
            val f = value4 as FocusRequester
            val booleanValue = arg as Boolean
            // All three flags are cleared whatever arg is; only focus depends on it.
            c.value = false
            d.value = false
            e.value = false
            if (booleanValue) {
                // Any Throwable from requestFocus is swallowed, so the flags stay cleared either
                // way.
                try {
                    f.requestFocus()
                } catch (e1: Throwable) {
                }
            }
            return Unit
            }
            8 -> {
            val c = value1 as MutableState<ExoPlayer?>
            val d = value2 as MutableState<Boolean>
            val e = value3 as MutableIntState
            val f = value4 as MutableState<Boolean>
            val scope = arg as DisposableEffectScope
            val player: Player? = c.value
            return if (player == null) {
                // onDispose must still be returned when no player is set, so an empty disposer is
                // used.
                scope.onDispose { }
            } else {
                val listener = PlayerStateListener(d, e, f)
                player.addListener(listener)
                // The listener is removed when the effect leaves or restarts, so a player never
                // keeps a stale listener from this effect.
                scope.onDispose { player.removeListener(listener) }
            }
            }
            9 -> {
            val c = value1 as Player
            val d = value2 as State<Boolean>
            val e = value3 as State<ExoPlayer?>
            val f = value4 as MutableState<Side>
            val side = arg as Side
            // Only switch to a side that can actually play
            if (side == Side.LEFT && !d.value || side == Side.RIGHT && e.value != null) {
                f.value = side
                if (side == Side.LEFT) {
                    // The chosen side gets volume 1 and the other is muted; only the chosen player
                    // is set to play.
                    c.volume = 1.0f
                    e.value?.volume = 0.0f
                    c.playWhenReady = true
                } else {
                    c.volume = 0.0f
                    e.value?.volume = 1.0f
                    e.value?.playWhenReady = true
                }
            }
            return Unit
            }
            10 -> {
            // All four values and arg are passed through unchanged, in this order.
            prefetchCategory(value1 as SnapshotStateMap<String, CategoryRow?>, value2 as CoroutineScope, value3 as SnapshotStateMap<String, Double?>, value4 as Function2<CategoryItem, ContentItem, Unit>, arg as CategoryItem)
            return Unit
            }
            11 -> {
            val c = value1 as List<CategoryItem>
            val d = value2 as String?
            val e = value3 as FocusRequester
            val f = value4 as (String) -> Unit
            run {
                val scope = arg as LazyListScope
                // The "all" entry comes first and shares the key namespace, so no category id may
                // equal "all".
                scope.item(key = "all") {
                    AllCategoriesItem(d, e, f)
                }
                scope.items(c, key = { it.id }) { category ->
                    CategoryListItem(category, d, f)
                }
            }
            return Unit
            }
            12 -> {
            val c = value1 as MutableState<String?>
            val d = value2 as MutableState<String>
            val e = value3 as MutableState<Boolean>
            val f = value4 as MutableState<Boolean>
            val item = arg as CategoryItem?
            c.value = item?.id
            d.value = item?.name ?: "All categories"
            e.value = true
            f.value = false
            return Unit
            }
            else -> {
            val menuState = value2 as State<MenuSnapshot>
            val c = value1 as CoroutineScope
            val e = value3 as MenuStore
            val f = value4 as MutableState<Pair<Int, Float>?>
            run {
                val scope = arg as LazyListScope
                // The order is read when the list content is built; each row gets its index and is
                // keyed by entry.id.
                val order = menuState.value.order
                scope.itemsIndexed(order, key = { _, entry -> entry.id }) { index, entry ->
                    MenuOrderItem(index, entry, c, e, f, menuState)
                }
            }
            return Unit
            }
        }
    }
}
