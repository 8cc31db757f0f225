/*
 * Serializes sync progress as a JSON object and writes it through ContentCache.writeTextWithTrim,
 * reporting any failure in a Result.
 */
package dev.zenrara.kstream.content

import org.json.JSONObject
import java.io.File

internal class WriteSectionSyncCheckpointAction(
    private val lastPage: Int,
    private val itemsIndexed: Int,
    private val isComplete: Boolean,
    private val cache: ContentCache,
    private val file: File,
) {
    operator fun invoke(): Result<Unit> = runCatching {
        val json = JSONObject().apply {
            put("lastPageSynced", lastPage)
            put("itemsIndexed", itemsIndexed)
            put("isComplete", isComplete)
            // This fixed schema number is written but never read back by
            // ReadSectionSyncCheckpointAction.
            put("catalogSchema", 2)
            // The timestamp is taken when invoke runs, not when the action is constructed.
            put("timestamp", System.currentTimeMillis())
        }.toString()
        cache.writeTextWithTrim(file, json)
    }
}
