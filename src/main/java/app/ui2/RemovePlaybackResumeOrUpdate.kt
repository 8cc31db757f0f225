package app.ui2

import dev.zenrara.kstream.content.LocalPlaybackResumeRepository

// Drops the resume entry once playback is nearly finished, otherwise stores the new position.
class RemovePlaybackResumeOrUpdate(
    val durationMs: Long,
    val progress: Long,
    val resumeRepository: LocalPlaybackResumeRepository,
    val item: PlaybackQueueItem,
    val positionMs: Long,
) {
    suspend fun run() {
        // A non-positive duration always falls through to an update, even when progress is 95 or
        // more.
        if (durationMs > 0L && progress >= 95L) {
            resumeRepository.removeEntry(item.mediaId)
        } else {
            resumeRepository.updateProgress(
                mediaId = item.mediaId,
                title = item.title,
                durationMs = durationMs,
                positionMs = positionMs,
            )
        }
    }
}
