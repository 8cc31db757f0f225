package dev.zenrara.kstream.content

/** Where the library sync stands; saved per account in the settings store. */
data class ProgressiveSyncState(
    val phase: SyncPhase = SyncPhase.IDLE,
    val fastStartReady: Boolean = false,
    val fullIndexComplete: Boolean = false,
    val lastSyncTimestamp: Long = 0L,
    val isPaused: Boolean = false,
)
