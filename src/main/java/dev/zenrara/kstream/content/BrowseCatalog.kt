/*
 * Keeps a SQLite copy of catalog JSON files so pages can be filtered, sorted and sliced without
 * reparsing the whole file each time. page() checks each file's modification time and length
 * against the stamp stored in the sources table, streams the file into entries when they differ,
 * evicts the least recently used sources beyond the cap and then queries one page. Each entry
 * stores an encoded JSON payload that decode() turns back into a ContentItem. All calls share one
 * lazily opened connection and an in-memory map that limits how often last-used times are written.
 */
package dev.zenrara.kstream.content

import android.database.sqlite.SQLiteDatabase
import android.util.JsonReader
import android.util.JsonToken
import app.ui2.MenuSection2
import java.io.File
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import org.json.JSONObject
import dev.zenrara.kstream.content.BrowseOptionsKt.catalogRating

/**
 * Maintains a bounded SQLite cache for the persisted raw catalog files. The JSON snapshots
 * remain the source of truth; the database is an optimization that preserves their row order.
 */
internal class BrowseCatalog(private val file: File) {
    /**
     * Opened on first use by writableDatabase() and reused while still open; closeConnection()
     * resets it to null.
     */
    private var connection: SQLiteDatabase? = null
    /**
     * Last time this instance wrote each source's used column; cleared on close and on
     * clearAccount, so the next page() after either writes it again.
     */
    private val usedWrittenAt = HashMap<String, Long>()

    /**
     * Closes first so the connection is not left pointing at a deleted file; the next call reopens
     * and recreates the schema.
     */
    fun clear() {
        closeConnection()
        if (file.exists()) SQLiteDatabase.deleteDatabase(file)
    }

    /**
     * Drops every cached source whose file name ends with "_<accountToken>.json", together with
     * its entries, and leaves other accounts' sources in place.
     */
    fun clearAccount(accountToken: String) {
        if (!file.exists()) return
        usedWrittenAt.clear()
        writableDatabase().run {
            val suffix = "_$accountToken.json"
            val sources = mutableListOf<String>()
            // Names are collected before the transaction so no cursor is open while rows are
            // deleted.
            rawQuery("SELECT source FROM sources", null).use { cursor ->
                while (cursor.moveToNext()) {
                    cursor.getString(0).let { source ->
                        if (source.endsWith(suffix)) sources += source
                    }
                }
            }
            beginTransaction()
            try {
                sources.forEach { source ->
                    delete("entries", "source=?", arrayOf(source))
                    delete("sources", "source=?", arrayOf(source))
                }
                setTransactionSuccessful()
            } finally {
                endTransaction()
            }
            // Reclaims the pages freed by the deletes.
            execSQL("PRAGMA incremental_vacuum")
        }
    }

    /**
     * Returns null when the source file is missing or when a category is requested but no cached
     * item has one; otherwise returns up to limit items from offset onward. The decode lambda must
     * read exactly one array element on every call, even when it returns null, or the loop below
     * stops advancing.
     */
    suspend fun page(
        source: File,
        categoryId: String?,
        query: String,
        offset: Int,
        limit: Int,
        decode: (JsonReader) -> ContentItem?,
        options: BrowseOptions = BrowseOptions(),
    ): ContentPage? {
        if (!source.isFile) return null
        // A query made only of characters the normalizer removes gives an empty page without
        // touching the database.
        if (query.isNotBlank() && SearchNormalizer.normalizeQuery(query).isBlank()) return ContentPage(emptyList(), true)
        // A file of length 5120 last modified at 12345 gets stamp "12345:5120"; changing either
        // value makes the cache stale.
        val stamp = "${source.lastModified()}:${source.length()}"
        val sourceName = source.name
        writableDatabase().run {
            val fresh = rawQuery("SELECT stamp FROM sources WHERE source=?", arrayOf(sourceName)).use {
                it.moveToFirst() && it.getString(0) == stamp
            }
            if (!fresh) {
                var categories = 0
                beginTransaction()
                try {
                    // Any failure below rolls back this delete too, because
                    // setTransactionSuccessful is only reached at the end.
                    delete("entries", "source=?", arrayOf(sourceName))
                    compileStatement(
                        "INSERT OR IGNORE INTO entries(source,id,ordinal,category,title,score,artwork,payload) VALUES(?,?,?,?,?,?,?,?)",
                    ).use { insertEntry ->
                        source.bufferedReader().use { input ->
                            JsonReader(input).use { reader ->
                                reader.run {
                                    // Accepts either a bare top-level array or an object whose
                                    // "items" key holds the array; keys before "items" are
                                    // skipped. If "items" is absent, the require below fails.
                                    if (peek() == JsonToken.BEGIN_OBJECT) {
                                        beginObject()
                                        while (hasNext() && nextName() != "items") {
                                            skipValue()
                                        }
                                    }
                                    require(peek() == JsonToken.BEGIN_ARRAY)
                                    beginArray()
                                    var ordinal = 0
                                    while (hasNext()) {
                                        // Checks for cancellation every 256 items; a cancellation
                                        // exception aborts the transaction and keeps the old rows.
                                        if (ordinal % 256 == 0) currentCoroutineContext().ensureActive()
                                        // Rejected items do not advance ordinal, so ordinals
                                        // follow the kept items in file order.
                                        val item = decode(reader) ?: continue
                                        insertEntry.clearBindings()
                                        insertEntry.bindString(1, sourceName)
                                        // INSERT OR IGNORE keeps only the first item for a
                                        // repeated id, but ordinal still advances, leaving a gap.
                                        insertEntry.bindString(2, item.id)
                                        insertEntry.bindLong(3, ordinal.toLong())
                                        item.categoryId?.let {
                                            insertEntry.bindString(4, it)
                                            categories++
                                        } ?: insertEntry.bindNull(4)
                                        // Titles are stored normalized so the title filters, which
                                        // use the same normalizer on the query, compare like with
                                        // like.
                                        insertEntry.bindString(5, SearchNormalizer.normalizeQuery(item.title))
                                        catalogRating(item.rating)?.let { insertEntry.bindDouble(6, it) } ?: insertEntry.bindNull(6)
                                        insertEntry.bindLong(
                                            7,
                                            if (item.imageUrl.isNullOrBlank()) 0L else 1L,
                                        )
                                        insertEntry.bindString(8, encode(item))
                                        insertEntry.executeInsert()
                                        ordinal++
                                    }
                                    endArray()
                                }
                            }
                        }
                    }
                    // Fails, and so rolls back, if the file changed while it was being read, so a
                    // stamp is never stored next to rows from a different file version.
                    check(stamp == "${source.lastModified()}:${source.length()}")
                    execSQL(
                        "INSERT OR REPLACE INTO sources VALUES(?,?,?,?)",
                        arrayOf(sourceName, stamp, System.currentTimeMillis(), categories),
                    )
                    val stale = mutableListOf<String>()
                    // LIMIT -1 OFFSET 6 selects every source after the six most recently used.
                    // With seven cached sources, the oldest loses its rows; the one just written
                    // has used=now, so it survives.
                    rawQuery(
                        "SELECT source FROM sources ORDER BY used DESC LIMIT -1 OFFSET $MAX_SOURCES",
                        null,
                    ).use { cursor ->
                        while (cursor.moveToNext()) stale += cursor.getString(0)
                    }
                    stale.forEach {
                        delete("entries", "source=?", arrayOf(it))
                        delete("sources", "source=?", arrayOf(it))
                    }
                    setTransactionSuccessful()
                } finally {
                    endTransaction()
                }
                // Runs after the transaction ends to reclaim freed pages.
                execSQL("PRAGMA incremental_vacuum")
            }

            if (categoryId != null) {
                val hasCategories = rawQuery("SELECT categories FROM sources WHERE source=?", arrayOf(sourceName)).use {
                    it.moveToFirst() && it.getInt(0) > 0
                }
                // This null is the same result given for a missing file.
                if (!hasCategories) return null
            }
            val arguments = mutableListOf<String>(sourceName)
            val filter = StringBuilder("source=?")
            if (categoryId != null) {
                filter.append(" AND category=?")
                arguments += categoryId
            }
            val normalizedQuery = SearchNormalizer.normalizeQuery(query)
            if (normalizedQuery.isNotBlank()) {
                val terms = when (options.titleMatch) {
                    TitleMatch.EXACT -> listOf(normalizedQuery)
                    TitleMatch.PREFIX -> listOf("${normalizedQuery.escapeLike()}%")
                    // Each word of up to 12 must appear somewhere in the title: "star wars" adds
                    // title LIKE '%star%' AND title LIKE '%wars%'.
                    TitleMatch.WORDS -> normalizedQuery.split(' ')
                        .filter { it.isNotBlank() }
                        .take(12)
                        .map { "%${it.escapeLike()}%" }
                }
                terms.forEach { term ->
                    if (options.titleMatch == TitleMatch.EXACT) {
                        filter.append(" AND title=?")
                        arguments += term
                    } else {
                        filter.append(" AND title LIKE ? ESCAPE '\\'")
                        arguments += term
                    }
                }
            }
            when {
                // unratedOnly wins over minimumRating; a positive minimum is clamped to 1..10, so
                // 15 filters score>=10.
                options.unratedOnly -> filter.append(" AND score IS NULL")
                options.minimumRating > 0 -> {
                    filter.append(" AND score>=?")
                    arguments += options.minimumRating.coerceIn(1, 10).toString()
                }
            }
            when (options.artwork) {
                ArtworkFilter.ALL -> Unit
                ArtworkFilter.WITH -> filter.append(" AND artwork=1")
                ArtworkFilter.WITHOUT -> filter.append(" AND artwork=0")
            }
            currentCoroutineContext().ensureActive()
            // Asks for one extra row to learn whether more exist: with limit 50 and 51 rows found,
            // 50 are returned and the flag is false; with 50 found, the flag is true.
            arguments += (limit + 1).toString()
            arguments += offset.toString()
            val rows = mutableListOf<ContentItem>()
            val sort = options.sort.sql
            rawQuery(
                "SELECT payload FROM entries WHERE $filter ORDER BY $sort LIMIT ? OFFSET ?",
                arguments.toTypedArray(),
            ).use {
                while (it.moveToNext()) rows += decode(it.getString(0))
            }
            val now = System.currentTimeMillis()
            // Writes the last-used time at most once per interval per source, so frequent paging
            // does not cause a write for every page.
            if (now - (usedWrittenAt[sourceName] ?: 0L) >= USED_WRITE_INTERVAL_MS) {
                execSQL("UPDATE sources SET used=? WHERE source=?", arrayOf(now, sourceName))
                usedWrittenAt[sourceName] = now
            }
            return ContentPage(rows.take(limit), rows.size <= limit)
        }
    }

    /**
     * Counts the main file and its write-ahead log.
     */
    fun sizeBytes(): Long = file.length() + File("${file.path}-wal").length()

    private fun writableDatabase(): SQLiteDatabase {
        connection?.takeIf { it.isOpen }?.let { return it }
        file.parentFile?.mkdirs()
        return SQLiteDatabase.openOrCreateDatabase(file, null).also {
            runCatching { it.enableWriteAheadLogging() }
            it.execSQL("PRAGMA auto_vacuum=INCREMENTAL")
            // A different schema version drops both tables; the cache is then rebuilt from the
            // JSON files on the next page() call.
            if (it.version != DATABASE_VERSION) {
                it.execSQL("DROP TABLE IF EXISTS entries")
                it.execSQL("DROP TABLE IF EXISTS sources")
                it.version = DATABASE_VERSION
            }
            it.execSQL("CREATE TABLE IF NOT EXISTS sources (source TEXT PRIMARY KEY, stamp TEXT NOT NULL, used INTEGER NOT NULL, categories INTEGER NOT NULL)")
            it.execSQL("CREATE TABLE IF NOT EXISTS entries (source TEXT NOT NULL, id TEXT NOT NULL, ordinal INTEGER NOT NULL, category TEXT, title TEXT NOT NULL, score REAL, artwork INTEGER NOT NULL, payload TEXT NOT NULL, PRIMARY KEY(source,id))")
            // These indexes match the source, category and title filters combined with ordinal,
            // score or title ordering.
            it.execSQL("CREATE INDEX IF NOT EXISTS entries_order ON entries(source,ordinal)")
            it.execSQL("CREATE INDEX IF NOT EXISTS entries_category ON entries(source,category,ordinal)")
            it.execSQL("CREATE INDEX IF NOT EXISTS entries_title ON entries(source,title,ordinal)")
            it.execSQL("CREATE INDEX IF NOT EXISTS entries_category_title ON entries(source,category,title,ordinal)")
            it.execSQL("CREATE INDEX IF NOT EXISTS entries_rating ON entries(source,score DESC,title,ordinal)")
            it.execSQL(
                "CREATE INDEX IF NOT EXISTS entries_category_rating " +
                    "ON entries(source,category,score DESC,title,ordinal)",
            )
            connection = it
        }
    }

    private fun closeConnection() {
        runCatching { connection?.close() }
        connection = null
        usedWrittenAt.clear()
    }

    /**
     * org.json drops keys whose value is null, so absent optional fields come back through
     * nullable() in decode.
     */
    private fun encode(item: ContentItem): String = JSONObject().apply {
        put("id", item.id)
        put("title", item.title)
        put("subtitle", item.subtitle)
        put("image", item.imageUrl)
        put("section", item.section.name)
        put("type", item.contentType.name)
        put("stream", item.streamId)
        put("ext", item.containerExtension)
        put("description", item.description)
        put("duration", item.duration)
        put("rating", item.rating)
        put("season", item.seasonLabel)
        put("episode", item.episodeNumber)
        put("category", item.categoryId)
        put("parent", item.parentSeriesId)
    }.toString()

    private fun decode(value: String): ContentItem = JSONObject(value).run {
        // Missing keys come back as empty strings and JSON nulls as "null"; both become null. id,
        // title, subtitle, section, type and stream are required and throw if absent.
        fun nullable(name: String) = optString(name).takeIf { it.isNotBlank() && it != "null" }
        ContentItem(
            getString("id"),
            getString("title"),
            getString("subtitle"),
            nullable("image"),
            MenuSection2.valueOf(getString("section")),
            ContentType.valueOf(getString("type")),
            getString("stream"),
            nullable("ext"),
            nullable("description"),
            nullable("duration"),
            nullable("rating"),
            nullable("season"),
            nullable("episode"),
            nullable("category"),
            nullable("parent"),
        )
    }

    private companion object {
        /**
         * Raising this drops and rebuilds all cached tables.
         */
        const val DATABASE_VERSION = 2
        /**
         * Maximum number of source files kept in the cache.
         */
        const val MAX_SOURCES = 6
        // Minimum interval between writes of a source's last-used time.
        const val USED_WRITE_INTERVAL_MS = 60_000L
    }

    /**
     * The backslash is escaped first so the escapes added for % and _ are not doubled: "50%_off"
     * becomes "50\%\_off".
     */
    private fun String.escapeLike(): String =
        replace("\\", "\\\\").replace("%", "\\%").replace("_", "\\_")
}
