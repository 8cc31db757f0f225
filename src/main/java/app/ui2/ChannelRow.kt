/*
 * Wraps a channel item as a labeled row, with a label computed once at construction.
 */
package app.ui2

import dev.zenrara.kstream.content.ContentItem

internal data class ChannelRow(
    val channel: ContentItem,
) : Labeled {
    override val label: String = "channel:${channel.resolveStreamId()}"
}
