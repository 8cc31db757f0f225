package dev.zenrara.kstream.content

import app.ui2.MenuSection2
import dev.zenrara.kstream.auth.AuthConfig
import org.json.JSONObject

/** The account part of the local stores' keys. */
internal fun accountKey(config: AuthConfig) = "${config.baseUrl}|${config.username}|${config.listName}"

/** Reads back [ContentItem.toJson]; blank values and "null" read as null. */
internal fun contentItemFromJson(json: JSONObject): ContentItem = json.run {
    fun nullable(name: String) = optString(name).takeIf { it.isNotBlank() && it != "null" }
    ContentItem(
        getString("id"), optString("title"), optString("subtitle"), nullable("image"),
        MenuSection2.valueOf(getString("section")), ContentType.valueOf(getString("type")),
        optString("stream"), nullable("ext"), nullable("description"), nullable("duration"),
        nullable("rating"), nullable("season"), nullable("episode"), nullable("category"), nullable("parent"),
    )
}

/** A nullable text field as stored: absent when null. */
internal fun JSONObject.optText(name: String): String? = if (isNull(name)) null else optString(name)
