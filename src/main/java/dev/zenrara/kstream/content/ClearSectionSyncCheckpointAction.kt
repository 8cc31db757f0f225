/*
 * Deletes the given file, capturing its boolean outcome or any exception in a Result.
 */
package dev.zenrara.kstream.content

import java.io.File

internal class ClearSectionSyncCheckpointAction(private val file: File) {

    fun invoke(): Result<Boolean> =
        runCatching { file.delete() }
}
