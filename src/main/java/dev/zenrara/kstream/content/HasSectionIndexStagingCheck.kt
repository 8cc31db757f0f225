package dev.zenrara.kstream.content

import java.io.File

/** True when a staging index exists. */
internal class HasSectionIndexStagingCheck(private val file: File) {

    /**
     * Existence only; the contents are not validated.
     */
    fun invoke(): Boolean = file.exists()
}
