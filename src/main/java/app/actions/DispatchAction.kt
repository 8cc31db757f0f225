/*
 * Applies one chosen browse option or category when invoked. Kinds 3, 4 and 5 replace the title
 * match, sort or artwork filter in the BrowseOptions held by the MutableState in value; copy gives
 * the state a new object. Any other kind reverses the roles, passing value as a CategoryItem to
 * the function in target.
 */
package app.actions

import androidx.compose.runtime.MutableState
import dev.zenrara.kstream.content.ArtworkFilter
import dev.zenrara.kstream.content.BrowseOptions
import dev.zenrara.kstream.content.BrowseSort
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.TitleMatch

class DispatchAction(
    val kind: Int,
    val target: Any?,
    val value: Any?,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            4 -> {
                value as MutableState<Any?>
                value.value = (value.value as BrowseOptions).copy(sort = target as BrowseSort)
            }
            5 -> {
                value as MutableState<Any?>
                value.value = (value.value as BrowseOptions).copy(artwork = target as ArtworkFilter)
            }
            3 -> {
                value as MutableState<Any?>
                value.value = (value.value as BrowseOptions).copy(titleMatch = target as TitleMatch)
            }
            else -> (target as (Any?) -> Any?).invoke(value as CategoryItem)
        }
    }
}
