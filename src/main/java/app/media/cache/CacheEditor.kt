package app.media.cache

import coil.disk.DiskLruCache
import coil.disk.DiskLruCache.Entry
import coil.util.closeQuietly
import okio.Path

/**
 * Edits the values for an entry.
 */
class CacheEditor {
    val entry: Entry
    val cache: DiskLruCache
    val written: BooleanArray
    private var done: Boolean = false

    internal constructor(cache: DiskLruCache, entry: Entry) {
        this.cache = cache
        this.entry = entry
        // Holds one flag per dirty file. Any index other than 0 or 1 throws.
        written = BooleanArray(2)
    }

    /** Finishes this edit through the cache and closes the editor. */
    fun complete(success: Boolean) {
        synchronized(cache) {
            // A second complete call throws IllegalStateException.
            check(!done) { "editor is closed" }
            // If the entry no longer points at this editor, nothing is committed, but the editor
            // still closes.
            if (entry.currentEditor == this) {
                cache.completeEdit(this, success)
            }
            done = true
        }
    }

    /** Returns the dirty file at [index], creating it if it does not exist yet. */
    fun file(index: Int): Path {
        synchronized(cache) {
            check(!done) { "editor is closed" }
            written[index] = true
            val file = entry.dirtyFiles[index]
            val fileSystem = cache.fileSystem
            if (!fileSystem.exists(file)) {
                // Creates an empty file so the returned path always exists.
                fileSystem.sink(file).closeQuietly()
            }
            return file
        }
    }
}
