/*
 * Loads a SectionSyncCheckpoint from a JSON file, returning null when the file is missing.
 */
package dev.zenrara.kstream.content

import org.json.JSONObject
import java.io.File

internal class ReadSectionSyncCheckpointAction(private val file: File) {

    fun invoke(): SectionSyncCheckpoint? {
        if (!file.exists()) return null
        // Malformed JSON, a missing key or a wrong-typed value makes a get call throw, so the read
        // yields null rather than a partial checkpoint.
        return runCatching {
            val json = JSONObject(file.readText())
            SectionSyncCheckpoint(
                lastPageSynced = json.getInt("lastPageSynced"),
                itemsIndexed = json.getInt("itemsIndexed"),
                isComplete = json.getBoolean("isComplete"),
                timestamp = json.getLong("timestamp"),
            )
        }.getOrNull()
    }
}
