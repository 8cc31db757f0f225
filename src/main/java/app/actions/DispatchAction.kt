package app.actions

import androidx.compose.runtime.MutableState
import dev.zenrara.kstream.content.ArtworkFilter
import dev.zenrara.kstream.content.BrowseOptions
import dev.zenrara.kstream.content.BrowseSort
import dev.zenrara.kstream.content.CategoryItem
import dev.zenrara.kstream.content.TitleMatch
import http2.FrameConnection
import http2.FrameReader
import model.ListEntry
import util.Streams
import java.io.IOException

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
    constructor(connection: FrameConnection, reader: FrameReader) : this(2, reader, connection)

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
            2 -> {
                val connection = value as FrameConnection
                val reader = target as FrameReader
                try {
                    // The first frame is read with the flag set to true, and a false result is
                    // raised as an IOException so it goes through the same close path as a read
                    // failure.
                    if (!reader.nextFrame(true, this)) {
                        throw IOException("Required SETTINGS preface not received")
                    }
                    while (reader.nextFrame(false, this)) {
                        // keep reading frames and dispatching to the handler
                    }
                } catch (e: IOException) {
                    // Read failures close the connection and end normally, while any other
                    // Throwable is rethrown after closing.
                    connection.close(2, 2, e)
                    Streams.closeQuietly(reader)
                    return
                } catch (e: Throwable) {
                    connection.close(3, 3, null)
                    Streams.closeQuietly(reader)
                    throw e
                }
                // Reached only after the reader reports no further frames.
                connection.close(1, 9, null)
                Streams.closeQuietly(reader)
            }
            else -> (target as (Any?) -> Any?).invoke(value as CategoryItem)
        }
    }
}
