package dev.zenrara.kstream.content

import java.io.File

/**
 * Parses staging index items from disk.
 * Returns null if staging file does not exist.
 */
internal class ReadSectionIndexStagingAction(private val file: File, private val cache: ContentCache) {
    /**
     * Unlike the checkpoint reader, parse exceptions propagate to the caller.
     */
    operator fun invoke(): List<IndexItem>? =
        if (!file.exists()) null else cache.parseIndexItems(file)
}
