/*
 * Reports whether the given index file currently exists on disk.
 */
package dev.zenrara.kstream.content

import java.io.File

internal class HasSectionIndexCheck(private val file: File) {

    fun invoke(): Boolean = file.exists()
}
