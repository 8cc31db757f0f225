/*
 * A single function class stands in for many small mappers, and the kind fixed at construction
 * picks the one invoke runs. Kind 0 reads one category object into a ContentItem. Kinds 1 to 4
 * delegate to AuthApi's flexible readers. Kinds 5 to 8 give ranking and sort keys, 9 filters
 * lines, 10 to 13 produce hex text and directory names, 14 and 15 give section names, and every
 * other kind formats a map entry for logging. The input must have the type its kind expects, or
 * the cast throws ClassCastException.
 */
package app.api

import android.util.JsonReader
import android.util.JsonToken

import dev.zenrara.kstream.content.ContentItem
import dev.zenrara.kstream.content.ContentType

import java.util.Locale

import app.ui2.MenuSection2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

/**
 * Shared function object; [kind] selects which JSON reader or value mapping [invoke] performs.
 */
internal class ResponseMapper(
    private val kind: Int
) : (Any?) -> Any? {

    constructor(api: AuthApi, kind: Int) : this(kind)

    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val reader = input as JsonReader
            // A non-object value is skipped so the reader still moves past it, and null is
            // returned for it.
            if (reader.peek() != JsonToken.BEGIN_OBJECT) {
                reader.skipValue()
                null
            } else {
                var id: String? = null
                var name: String? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    when (reader.nextName()) {
                        "category_id" -> id = AuthApi.readString(reader)
                        "category_name" -> name = AuthApi.readString(reader)
                        else -> reader.skipValue()
                    }
                }
                // endObject must follow the loop so the reader is positioned for the next array
                // element.
                reader.endObject()
                // A missing or blank name becomes "Category", and a missing id falls back to the
                // name, e.g. {"category_name":"News"} gives id "cat-News" and streamId "News".
                val finalName = name?.takeIf { it.isNotBlank() } ?: "Category"
                val finalId = id ?: finalName
                ContentItem(
                    id = "cat-$finalId",
                    title = finalName,
                    subtitle = "Category",
                    contentType = ContentType.MOVIES,
                    section = MenuSection2.CATEGORIES,
                    streamId = finalId
                )
            }
        }
        1 -> AuthApi.readFlexibleValue(input as JsonReader)
        2 -> AuthApi.readFlexibleText(input as JsonReader)
        3 -> AuthApi.readFlexibleValue(input as JsonReader)
        4 -> AuthApi.readFlexibleNumber(input as JsonReader)
        5 -> {
            val text = input as String
            when {
                // Ranks labels for ordering: "now" is 0, "next" is 1, and anything else is 2, with
                // case ignored.
                text.equals("now", ignoreCase = true) -> 0
                text.equals("next", ignoreCase = true) -> 1
                else -> 2
            }
        }
        6 -> (input as String).lowercase(Locale.ROOT)
        // Entries without a start time sort after all timed ones.
        7 -> (input as ParsedEntry).program.startTimeMs ?: Long.MAX_VALUE
        8 -> (input as ParsedEntry).sourceOrder
        9 -> {
            // Non-blank lines that are not '#' directives
            val line = input as String
            line.isNotBlank() && !line.startsWith('#')
        }
        // Byte -1 formats as lowercase "ff"; kind 11 masks to 0..255 first and gives uppercase
        // "FF".
        10 -> String.format("%02x", input as Byte)
        11 -> String.format("%02X", (input as Byte).toInt() and 0xff)
        12 -> {
            val text = input as String
            // For example, "My Show: 1" becomes "My_Show__1".
            text.safeDirectoryName()
        }
        13 -> String.format("%02x", input as Byte)
        14 -> (input as MenuSection2).name
        15 -> (input as MenuSection2).name
        else -> {
            // Keys and values must be Strings; e.g. key "a b" with value "x==y" gives "a_b=x_y",
            // since each run of spaces or '=' collapses to one '_'.
            val entry = input as Map.Entry<*, *>
            "${(entry.key as String).sanitizedForLog()}=${(entry.value as String).sanitizedForLog()}"
        }
    }
}

/** Log values stay on one line and keep the k=v pairs apart. */
private fun String.sanitizedForLog(): String = replace(Regex("[\\s=]+"), "_")

/** A name usable as one directory: anything but letters, digits, '.', '_' and '-' becomes '_'. */
private fun String.safeDirectoryName(): String = replace(Regex("[^A-Za-z0-9._-]"), "_")
