/*
 * Adds exactly two single cells to a lazy grid, in this order, both rendered by FavoritesGridItem3
 * with the same callback and state holders. The first cell also gets the focus requester and kind
 * 0. The second gets the rows list and kind 1.
 */
package app.ui2

import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusRequester

internal class HomeGridBuilder(
    private val focusRequester: FocusRequester,
    private val onPageEnd: () -> Unit,
    private val selectedIndex: MutableState<*>,
    private val hasFocus: MutableState<*>,
    private val isLoading: MutableState<*>,
    private val errorState: MutableState<*>,
    private val retryState: MutableState<Boolean>,
    private val rows: List<Any>,
) : (LazyGridScope) -> Unit {
    override fun invoke(p1: LazyGridScope) {
        p1.item {
            FavoritesGridItem3(focusRequester, onPageEnd, selectedIndex, hasFocus, isLoading, errorState, retryState, 0).invoke(this, currentComposer, 0)
        }
        p1.item {
            FavoritesGridItem3(rows, onPageEnd, selectedIndex, hasFocus, isLoading, errorState, retryState, 1).invoke(this, currentComposer, 0)
        }
    }
}
