/*
 * Reports whether the marker file exists at the moment of the call.
 */
package dev.zenrara.kstream.content

import java.io.File

internal class HasRefreshMarkerCheck(private val marker: File) {

    fun invoke(): Boolean = marker.exists()
}
