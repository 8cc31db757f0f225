package dev.zenrara.kstream.content

/** One section's sync as the coordinator reports it; totalItems is 0 when unknown. */
data class SectionSyncProgress(
    val itemsSynced: Int,
    val totalItems: Int,
    val phase: SyncPhase,
    val progressPercent: Float,
)
