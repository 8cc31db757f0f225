/*
 * Returns null when the file is missing; otherwise parsing is delegated to
 * ContentCache.parseIndexItems.
 */
package dev.zenrara.kstream.content

import java.io.File

internal class ReadSectionIndexAction(private val file: File, private val cache: ContentCache) {

    operator fun invoke(): List<IndexItem>? =
        if (!file.exists()) null else cache.parseIndexItems(file)
}
