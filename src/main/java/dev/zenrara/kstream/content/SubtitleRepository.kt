package dev.zenrara.kstream.content

import android.content.Context
import android.net.Uri
import app.api.ContentRepository2
import app.api.SubtitleSearchResult
import app.ui2.ActiveSubtitle
import java.io.File
import java.security.MessageDigest
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Searches and downloads subtitles through the subtitle service client and keeps the downloads in
 * cacheDir/subtitles, one file per title, language and service file: `<media key hash>__<language>__<name>`.
 */
class SubtitleRepository(context: Context, private val service: ContentRepository2) {
    private val cacheDir = File(context.cacheDir, "subtitles")

    suspend fun searchSubtitles(apiKey: String, userAgent: String, query: String): Result<List<SubtitleSearchResult>> =
        service.requestFiltered(apiKey, userAgent, query, null, null, null)

    /** Gets the file's link, downloads it, refuses an error page in place of a subtitle and caches it for [mediaKey]. */
    suspend fun downloadAndCacheSubtitle(apiKey: String, userAgent: String, result: SubtitleSearchResult, mediaKey: String?): Result<CachedSubtitle> {
        val link = service.requestWithTimestamp(apiKey, userAgent, result.fileId).getOrElse { return Result.failure(it) }
        val bytes = service.requestText(userAgent, link.downloadUrl).getOrElse { return Result.failure(it) }
        val text = String(bytes, Charsets.UTF_8)
        if (bytes.isEmpty() || SubtitleRepositoryKt.hasLikelyOpenSubtitlesErrorMessage(text) || !SubtitleRepositoryKt.isLikelySubtitlePayload(text)) {
            return Result.failure(IllegalStateException(ContentRepository2.extractErrorMessage(service, text) ?: "Downloaded file is not a subtitle"))
        }
        val name = link.fileName.ifBlank { result.release }.replace(Regex("[^A-Za-z0-9._-]"), "_").takeLast(80)
        val file = File(cacheDir, mediaPrefix(mediaKey.orEmpty()) + result.language.ifBlank { "und" } + "__" + name)
        return runCatching {
            withContext(Dispatchers.IO) {
                cacheDir.mkdirs()
                file.writeBytes(bytes)
            }
            CachedSubtitle(Uri.fromFile(file), result.language, file.name)
        }
    }

    fun getCachedSubtitlesForMedia(mediaKey: String): List<CachedSubtitle> =
        cacheDir.listFiles().orEmpty().filter { it.isFile }.sortedByDescending { it.lastModified() }
            .mapNotNull { handleCachedFile(this, mediaKey, it) }

    fun getCachedSubtitles(mediaKey: String): List<CachedSubtitle> = getCachedSubtitlesForMedia(mediaKey)

    suspend fun getCachedSubtitlesAsync(mediaKey: String): List<CachedSubtitle> =
        withContext(Dispatchers.IO) { getCachedSubtitlesForMedia(mediaKey) }

    /** The newest cached subtitle of [mediaKey] with its content, labelled "Cached <LANGUAGE>". */
    fun getCachedSubtitle(mediaKey: String): ActiveSubtitle? {
        val cached = getCachedSubtitlesForMedia(mediaKey).firstOrNull() ?: return null
        val bytes = runCatching { File(cached.uri.path!!).readBytes() }.getOrNull()
        return ActiveSubtitle(cached.uri, cached.language, "Cached " + cached.language.uppercase(Locale.ROOT), cached.fileName, bytes)
    }

    fun clearCacheDir(ctx: Context) {
        File(ctx.cacheDir, "subtitles").deleteRecursively()
    }

    /** Deletes every cached subtitle file, the timing-offset copies too, and returns how many went. */
    fun clearCacheAndCount(): Int =
        cacheDir.walkBottomUp().filter { it.isFile }.count { it.delete() }.also { cacheDir.deleteRecursively() }

    private fun mediaPrefix(mediaKey: String): String =
        MessageDigest.getInstance("SHA-256").digest(mediaKey.toByteArray()).take(8)
            .joinToString("") { "%02x".format(it) } + "__"

    companion object {
        /** The cached subtitle a file of the cache holds when it belongs to [mediaKey], else null. */
        @JvmStatic
        fun handleCachedFile(repository: SubtitleRepository, mediaKey: String, file: File): CachedSubtitle? {
            val prefix = repository.mediaPrefix(mediaKey)
            if (!file.name.startsWith(prefix)) return null
            val language = file.name.removePrefix(prefix).substringBefore("__")
            return CachedSubtitle(Uri.fromFile(file), language, file.name)
        }
    }
}
