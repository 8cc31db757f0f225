package dev.zenrara.kstream.content

/** How far a section's sync got: the last page written, the items indexed, and when. */
data class SectionSyncCheckpoint(
    val lastPageSynced: Int,
    val itemsIndexed: Int,
    val isComplete: Boolean,
    val timestamp: Long,
)
