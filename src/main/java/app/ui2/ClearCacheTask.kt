package app.ui2

import dev.zenrara.kstream.content.ContentRepository

/**
 * Background cleanup. Runs [ContentRepository.clearCache] and, except for variant 4,
 * [ContentRepository.clearDiskCache].
 */
internal class ClearCacheTask(
    private val contentRepository: ContentRepository,
    private val variant: Int,
) {
    suspend fun run() {
        // This runs for every variant. Only the disk step depends on variant.
        contentRepository.clearCache()
        // Variant 4 skips the disk cache.
        if (variant != 4) {
            contentRepository.clearDiskCache()
        }
    }
}
