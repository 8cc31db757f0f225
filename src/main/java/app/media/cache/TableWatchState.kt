package app.media.cache

/**
 * Tracks observer counts per table and which tables need to start or stop being watched.
 */
class TableWatchState(tableCount: Int) {
    var needsSync: Boolean = false
    val observerCounts: LongArray = LongArray(tableCount)
    val lastWatched: BooleanArray = BooleanArray(tableCount)
    val syncStates: IntArray = IntArray(tableCount)

    /**
     * Returns per table 0 (unchanged), 1 (start watching) or 2 (stop watching),
     * or null when no sync is pending.
     */
    @Synchronized
    fun tablesToSync(): IntArray? {
        if (!needsSync) return null
        observerCounts.forEachIndexed { index, count ->
            val watched = count > 0
            // A count of 0 then 3 gives 1, 3 then 5 gives 0, and 5 then 0 gives 2.
            if (watched != lastWatched[index]) {
                syncStates[index] = if (watched) 1 else 2
            } else {
                syncStates[index] = 0
            }
            lastWatched[index] = watched
        }
        needsSync = false
        // Returns a copy, so the next call cannot change an array a caller holds.
        return syncStates.clone()
    }
}
