package app.actions

import androidx.compose.runtime.MutableState
import dev.zenrara.kstream.content.ArtworkFilter
import dev.zenrara.kstream.content.BrowseOptions
import dev.zenrara.kstream.content.BrowseSort
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.TitleMatch
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Reader
import model.ListEntry

/**
 * Each kind selects one action, and target and value are cast to the types that kind expects, so a
 * mismatched pair fails with ClassCastException only when invoked.
 */
class DispatchAction(
    val kind: Int,
    val target: Any?,
    val value: Any?,
) : Function0<Unit> {
    /**
     * Frame-reading form: the reader goes into target and the connection into value, the reverse
     * of the parameter order.
     */
    constructor(connection: Http2Connection, reader: Http2Reader) : this(2, reader, connection)

    override fun invoke() {
        when (kind) {
            4 -> {
                value as MutableState<Any?>
                value.value = (value.value as BrowseOptions).copy(sort = target as BrowseSort)
            }
            5 -> {
                value as MutableState<Any?>
                value.value = (value.value as BrowseOptions).copy(artworkFilter = target as ArtworkFilter)
            }
            0 -> (target as SelectionController).select(value as SelectionItem)
            3 -> {
                value as MutableState<Any?>
                value.value = (value.value as BrowseOptions).copy(titleMatch = target as TitleMatch)
            }
            1 -> (target as (Any?) -> Any?).invoke(value as ListEntry)
            else -> (target as (Any?) -> Any?).invoke(value as CategoryItem)
        }
    }
}
