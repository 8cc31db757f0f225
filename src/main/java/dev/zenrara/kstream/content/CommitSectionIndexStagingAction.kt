package dev.zenrara.kstream.content

import android.system.ErrnoException
import android.system.Os
import app.ui2.MenuSection2
import java.io.File
import java.io.IOException

/**
 * Commits staging index to canonical index using [android.system.Os.rename].
 * A failure of the rename is thrown to the caller as an [IOException].
 */
internal class CommitSectionIndexStagingAction(
    private val staging: File,
    private val target: File,
    private val section: MenuSection2,
) {
    fun invoke() {
        if (!staging.exists()) return
        runCatching {
            try {
                // rename replaces an existing target in one step on the same filesystem, so
                // readers see the old or new index, never a partial one.
                Os.rename(staging.absolutePath, target.absolutePath)
            } catch (e: ErrnoException) {
                throw IOException("Failed to commit staging index for section=$section", e)
            }
        }.getOrThrow()
    }
}
