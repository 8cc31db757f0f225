/*
 * Deletes the staging file, capturing success or any thrown exception in a Result.
 */
package dev.zenrara.kstream.content

import java.io.File

internal class ClearSectionIndexStagingAction(private val staging: File) {

    fun invoke(): Result<Boolean> =
        runCatching { staging.delete() }
}
