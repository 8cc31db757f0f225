/*
 * Immutable queue entry; @JvmField exposes title and type as plain Java fields.
 */
package app.ui2

import android.net.Uri
import dev.zenrara.kstream.content.ContentType

data class PlaybackQueueItem(
    val mediaId: String,
    @JvmField val title: String,
    @JvmField val type: ContentType,
    val uri: Uri,
)
