/*
 * Reads a file as trimmed text, yielding null when it is missing, unreadable or blank.
 */
package dev.zenrara.kstream.content

import java.io.File

internal class ReadCategoryThumbnailAction(private val file: File) {

    fun invoke(): String? {
        if (!file.exists()) return null
        return runCatching { file.readText() }.getOrNull()?.trim()?.takeIf { it.isNotBlank() }
    }
}
