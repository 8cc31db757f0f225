package app.ui2

import android.net.Uri

data class ActiveSubtitle(
    val uri: Uri,
    val language: String,
    val label: String,
    @JvmField val fileName: String?,
    val originalContent: ByteArray?,
) {
    /** The file's bytes, under the name the timing check reads. */
    val content: ByteArray? get() = originalContent

    // The subtitle content is left out of equality; identity is the source and its metadata.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActiveSubtitle) return false
        return uri == other.uri && language == other.language && label == other.label && fileName == other.fileName
    }

    /**
     * Hashing only the uri stays consistent with equals, since equal instances always share it.
     */
    override fun hashCode(): Int = uri.hashCode()
}
