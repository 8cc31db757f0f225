/*
 * Keeps each account's catalogue on disk under filesDir/content: a JSON array of items per
 * section, a sync checkpoint beside it, and category thumbnail URLs. Every file name joins a
 * section or type with accountToken, so accounts never share a file. Writing an index first fills
 * a staging file, then moves it over the real one, then saves the checkpoint with the same item
 * count. Reading parses the array back through parseContentItemFromReader, and browse hands the
 * index file to the SQLite catalogue, which fails until a sync has written it.
 */
package dev.zenrara.kstream.content

import android.content.Context
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import app.ui2.MenuSection2
import dev.zenrara.kstream.auth.AuthConfig
import java.io.File
import java.security.MessageDigest

/**
 * The on-disk catalogue: per account and section a JSON array of items (the section index, the
 * source BrowseCatalog's SQLite cache reads), its sync checkpoint and category thumbnails, under
 * filesDir/content.
 */
class ContentCache(context: Context) {
    /**
     * Also holds the thumbnails, so clear() and sizeBytes() cover them too.
     */
    private val dir = File(context.filesDir, "content")
    /**
     * Lives in cacheDir, apart from dir, so clear() and sizeBytes() handle it separately.
     */
    private val catalog = BrowseCatalog(File(context.cacheDir, "catalog.db"))

    /** The account a file belongs to: hex SHA-256 of server, user and list, cut to 16 digits. */
    fun accountToken(auth: AuthConfig): String =
        MessageDigest.getInstance("SHA-256")
            .digest("${auth.baseUrl}|${auth.username}|${auth.listName}".toByteArray())
            .joinToString("") { formatByte(it) }.take(16)

    /**
     * For example, MOVIES gives "movies_" followed by the 16-digit token and ".json"; the
     * checkpoint file differs only in its ".sync" ending.
     */
    fun sectionIndexFile(section: MenuSection2, auth: AuthConfig): File =
        File(dir, "${section.name.lowercase()}_${accountToken(auth)}.json")

    private fun checkpointFile(section: MenuSection2, auth: AuthConfig): File =
        File(dir, "${section.name.lowercase()}_${accountToken(auth)}.sync")

    /**
     * The category id appears only as its String hashCode, which can be negative, so these names
     * may contain a minus sign.
     */
    private fun thumbnailFile(type: ContentType, categoryId: String, auth: AuthConfig): File =
        File(dir, "thumb_${type.name.lowercase()}_${accountToken(auth)}_${categoryId.hashCode()}.txt")

    fun hasSectionIndex(section: MenuSection2, auth: AuthConfig): Boolean =
        HasSectionIndexCheck(sectionIndexFile(section, auth)).invoke()

    /** The whole index of a section, complete. */
    fun writeSectionIndex(section: MenuSection2, auth: AuthConfig, items: List<ContentItem>) {
        // A page of -1 with isComplete true records a finished index that is not tied to any sync
        // page.
        writeSectionIndexPartial(section, auth, items, -1, true)
    }

    /** The index as far as page [lastPage] of the sync, with its checkpoint. */
    fun writeSectionIndexPartial(section: MenuSection2, auth: AuthConfig, items: List<ContentItem>, lastPage: Int, isComplete: Boolean) {
        val file = sectionIndexFile(section, auth)
        // clear() deletes the whole folder, so every write recreates it first.
        file.parentFile?.mkdirs()
        // The staging file sits beside the target, so its name ends ".json.tmp".
        val staging = File(file.path + ".tmp")
        JsonWriter(staging.bufferedWriter()).use { writer ->
            writer.beginArray()
            items.forEach { item -> writeItem(writer, item) }
            writer.endArray()
        }
        CommitSectionIndexStagingAction(staging, file, section).invoke()
        // Off a device (the JVM host) Os.rename fails; File.renameTo does the same there.
        if (staging.exists()) staging.renameTo(file)
        // The checkpoint is saved only after the index is in place, and it counts the whole list
        // written, not just the last page.
        writeSectionSyncCheckpoint(section, auth, lastPage, items.size, isComplete)
    }

    fun writeSectionSyncCheckpoint(section: MenuSection2, auth: AuthConfig, lastPage: Int, itemsIndexed: Int, isComplete: Boolean): Result<Unit> =
        WriteSectionSyncCheckpointAction(lastPage, itemsIndexed, isComplete, this, checkpointFile(section, auth)).invoke()

    // Library sync (ProgressiveSyncCoordinator): the checkpoint read back, or dropped for a resync.
    fun readSectionSyncCheckpoint(section: MenuSection2, auth: AuthConfig): SectionSyncCheckpoint? =
        ReadSectionSyncCheckpointAction(checkpointFile(section, auth)).invoke()

    fun clearSectionSyncCheckpoint(section: MenuSection2, auth: AuthConfig): Result<Boolean> =
        ClearSectionSyncCheckpointAction(checkpointFile(section, auth)).invoke()

    /** Writes [text]; past 64 files in the folder the oldest go. */
    fun writeTextWithTrim(file: File, text: String) {
        file.parentFile?.mkdirs()
        file.writeText(text)
        // Only files starting with "thumb_" are counted or trimmed; section indexes and
        // checkpoints are never removed here.
        val files = dir.listFiles()?.filter { it.isFile && it.name.startsWith("thumb_") }.orEmpty()
        // Files are deleted in the order TrimCacheComparator gives; with 70 thumbnails, the first
        // 6 in that order go.
        if (files.size > 64) files.sortedWith(TrimCacheComparator()).take(files.size - 64).forEach { it.delete() }
    }

    fun readSectionIndex(section: MenuSection2, auth: AuthConfig): List<ContentItem>? {
        val file = sectionIndexFile(section, auth)
        // A missing file returns null, while a file holding an empty array returns an empty list.
        if (!file.exists()) return null
        return JsonReader(file.bufferedReader()).use { reader ->
            val items = ArrayList<ContentItem>()
            reader.beginArray()
            while (reader.hasNext()) items += parseContentItemFromReader(reader)
            reader.endArray()
            items
        }
    }

    fun readCategoryThumbnail(type: ContentType, categoryId: String, auth: AuthConfig): String? =
        ReadCategoryThumbnailAction(thumbnailFile(type, categoryId, auth)).invoke()

    fun writeCategoryThumbnail(type: ContentType, categoryId: String, auth: AuthConfig, url: String) {
        writeTextWithTrim(thumbnailFile(type, categoryId, auth), url)
    }

    /** A page of a section's index through the SQLite catalogue; the index must be synced. */
    suspend fun browse(section: MenuSection2, categoryId: String?, query: String, offset: Int, limit: Int, options: BrowseOptions, auth: AuthConfig): ContentPage =
        catalog.page(sectionIndexFile(section, auth), categoryId, query, offset, limit, IndexedPageParser(this), options)
            ?: throw CatalogNotReadyException()

    /** One item as the index stores it (the payload keys of BrowseCatalog). */
    fun parseContentItemFromReader(reader: JsonReader): ContentItem {
        val fields = HashMap<String, String?>()
        reader.beginObject()
        while (reader.hasNext()) {
            val name = reader.nextName()
            // Android's JsonReader.nextString also reads numbers as text; a JSON null is consumed
            // and stored as null. If a key repeats, the last value wins.
            fields[name] = if (reader.peek() == JsonToken.NULL) null.also { reader.nextNull() } else reader.nextString()
        }
        reader.endObject()
        // A blank value or the literal text "null" counts as absent.
        fun nullable(name: String) = fields[name]?.takeIf { it.isNotBlank() && it != "null" }
        // A missing section or type defaults to LIVE, but an unknown name makes valueOf throw.
        return ContentItem(
            fields["id"].orEmpty(), fields["title"].orEmpty(), fields["subtitle"].orEmpty(), nullable("image"),
            MenuSection2.valueOf(fields["section"] ?: MenuSection2.LIVE.name), ContentType.valueOf(fields["type"] ?: ContentType.LIVE.name),
            fields["stream"].orEmpty(), nullable("ext"), nullable("description"), nullable("duration"), nullable("rating"),
            nullable("season"), nullable("episode"), nullable("category"), nullable("parent"),
        )
    }

    private fun writeItem(writer: JsonWriter, item: ContentItem) {
        writer.beginObject()
        listOf(
            "id" to item.id, "title" to item.title, "subtitle" to item.subtitle, "image" to item.imageUrl,
            "section" to item.section.name, "type" to item.contentType.name, "stream" to item.streamId,
            "ext" to item.containerExtension, "description" to item.description, "duration" to item.duration,
            "rating" to item.rating, "season" to item.seasonLabel, "episode" to item.episodeNumber,
            "category" to item.categoryId, "parent" to item.parentSeriesId,
        ).forEach { (name, value) -> if (value != null) writer.name(name).value(value) }
        writer.endObject()
    }

    fun clear() {
        dir.deleteRecursively()
        catalog.clear()
    }

    /**
     * Adds the catalogue database's size to the files found under dir.
     */
    fun sizeBytes(): Long = dir.walkBottomUp().filter { it.isFile }.sumOf { it.length() } + catalog.sizeBytes()

    companion object {
        @JvmStatic
        fun formatByte(value: Byte): String = String.format("%02x", value)
    }
}
