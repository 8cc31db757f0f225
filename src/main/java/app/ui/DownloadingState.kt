/*
 * Control state for a subtitle being downloaded; equality, hash and text depend only on that
 * subtitle.
 */
package app.ui

import app.api.SubtitleSearchResult

class DownloadingState(val subtitle: SubtitleSearchResult) : ControlState() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DownloadingState) return false
        return subtitle == other.subtitle
    }

    override fun hashCode(): Int = subtitle.hashCode()

    override fun toString(): String = "Downloading(subtitle=${subtitle})"
}
