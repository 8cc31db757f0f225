package app.ui2

import android.net.Uri

/**
 * As a data class, two queues are equal when items, startIndex and fallbackUris match.
 */
data class PlaybackQueue(
    @JvmField val items: List<*>,
    val startIndex: Int,
    val fallbackUris: Map<String, Uri>
) {
    /** The backup sources per media id, as the error handling reads them. */
    @JvmField val queue: Map<String, *> = fallbackUris
}
