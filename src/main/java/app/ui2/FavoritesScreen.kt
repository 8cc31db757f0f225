/*
 * Shows the favourites screen: a title, a grid of tab tiles built by HomeGridBuilder, then a grid
 * of either favourite categories or favourite items. The tiles and this screen share the
 * remembered tab state, so choosing a tile switches which list is drawn below. Each tab switch is
 * reported through onTabChanged. OK opens the focused entry, except that a live item plays at
 * once. The UP key from the top row sends focus back to the first tile, and LEFT in the first
 * column runs onBack.
 */
@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.zenrara.kstream.auth.AuthConfig
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentRepository
import dev.zenrara.kstream.content.ContentType
import dev.zenrara.kstream.settings.SettingsState
import dev.zenrara.kstream.ui.theme.ThemeLocals

/**
 * The favourites screen: the "Items" and "Categories" tiles ([tabFocus] holds their requesters),
 * then the grid of the chosen tab. OK on an item runs [onOpenItem], on a category
 * [onOpenCategory]; a long press toggles the favourite ([onToggleItem]/[onToggleCategory], the
 * ItemClickHandler kinds 0/1). LEFT on the first column runs [onBack] (to the menu).
 */
@Suppress("UNUSED_PARAMETER")
@Composable
fun FavoritesContent(
    title: String,
    repository: ContentRepository,
    authConfig: AuthConfig,
    settings: SettingsState,
    isTvLayout: Boolean,
    categories: List<CategoryItem>,
    items: List<ContentItem>,
    loading: Boolean,
    showCategories: Boolean,
    tabFocus: List<FocusRequester>,
    gridFocus: FocusRequester,
    selectedId: String?,
    menuFocus: FocusRequester,
    onOpenCategory: (CategoryItem) -> Unit,
    onItemFocused: (ContentItem, Int) -> Unit,
    onPlay: (ContentItem, List<ContentItem>, Long?) -> Unit,
    onCategoryFocused: (CategoryItem, Int) -> Unit,
    onBack: () -> Unit,
    onOpenItem: (ContentItem) -> Unit,
    onToggleItem: (ContentItem) -> Unit,
    onToggleCategory: (CategoryItem) -> Unit,
    isItemFavorite: (ContentItem) -> Boolean,
    isCategoryFavorite: (CategoryItem) -> Boolean,
    onTabChanged: (MenuSection) -> Unit,
) {
    val colors = ThemeLocals.colors.current
    // Remembered without keys, so showCategories only sets the first tab. A later change to it
    // does not switch tabs; only writes from the tiles do.
    val tab = remember { mutableStateOf(if (showCategories) MenuSection.CATEGORIES else MenuSection.ITEMS) }
    // These four states are handed to HomeGridBuilder so its tiles keep them across
    // recompositions. This screen itself reads only tab.
    val mode = remember { mutableStateOf<Any?>(null) }
    val item = remember { mutableStateOf<Any?>(null) }
    val category = remember { mutableStateOf<Any?>(null) }
    val visible = remember { mutableStateOf(true) }
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        Text(title, color = colors.textPrimary, fontSize = 26.sp)
        // The Items and Categories cards (HomeGridBuilder: FavoritesGridItem3 kinds 0 and 1).
        LazyVerticalGrid(GridCells.FixedSize(220.dp), horizontalArrangement = Arrangement.spacedBy(16.dp),
            content = HomeGridBuilder(tabFocus[0], onBack, tab, item, category, mode, visible, tabFocus))
        // Read once per composition so the effect, the empty check, the column count and the grid
        // all agree on the same tab.
        val showing = tab.value
        // Keyed on the tab, so it runs on first composition, which reports the starting tab too,
        // and again on each switch. Writing the same tab again does not re-run it.
        LaunchedEffect(showing) { onTabChanged(showing) }
        // The loading line and the empty hint never show together, because the hint also needs
        // loading to be false.
        if (loading) Text("Loading…", color = colors.textSecondary)
        // Only the list of the visible tab is checked. An empty item list does not matter while
        // Categories is shown.
        val empty = if (showing == MenuSection.CATEGORIES) categories.isEmpty() else items.isEmpty()
        if (!loading && empty) Text("No favourites yet. Long-press OK on a title or category to add it.", color = colors.textSecondary)
        // The column count also drives the edge flags below. For example, with 6 columns, index 5
        // is last in its row ((5+1) % 6 == 0) and index 6 starts the next row.
        val columns = if (showing == MenuSection.CATEGORIES) 4 else 6
        LazyVerticalGrid(GridCells.Fixed(columns), horizontalArrangement = Arrangement.spacedBy(12.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            if (showing == MenuSection.CATEGORIES) {
                // Keys carry the type and id, so equal ids of different types stay distinct. Two
                // entries with the same type and id would give duplicate keys, which lazy grids
                // reject.
                itemsIndexed(categories, key = { _, c -> "cat:${c.type}:${c.id}" }) { index, c ->
                    CategoryCard(
                        c.name, if (index == 0) gridFocus else null, index % columns == 0, (index + 1) % columns == 0,
                        isCategoryFavorite(c), getCategoryThumbnail(c.type), null, { onOpenCategory(c) }, onBack, null, null,
                        { onToggleCategory(c) }, { onCategoryFocused(c, index) }, false, false,
                    )
                }
            } else {
                // gridFocus goes to the card whose id matches selectedId, or to the first card
                // when nothing is selected. If selectedId is set but not in the list, no card gets
                // it.
                itemsIndexed(items, key = { _, i -> "item:${i.contentType}:${i.id}" }) { index, i ->
                    contentCard(
                        i, i.subtitle, false, if (i.id == selectedId || (selectedId == null && index == 0)) gridFocus else null,
                        index % columns == 0, (index + 1) % columns == 0, isItemFavorite(i),
                        { if (i.contentType == ContentType.LIVE) onPlay(i, items, null) else onOpenItem(i) },
                        { event ->
                            if (event.type == KeyEventType.KeyDown && event.key == Key.DirectionUp && index < columns) tabFocus[0].requestFocus()
                            // Returning false leaves the key unconsumed after focus has been moved
                            // to the first tile. index < columns limits this to the top row.
                            false
                        },
                        {}, onBack, null, { onToggleItem(i) }, true, true, i.contentType != ContentType.LIVE, 1f,
                    )
                }
            }
        }
    }
}
