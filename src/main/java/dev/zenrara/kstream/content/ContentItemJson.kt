package dev.zenrara.kstream.content

import org.json.JSONObject

/** An item as the local stores keep it (the payload keys of the catalogue); null fields are left out. */
internal fun ContentItem.toJson(): JSONObject = JSONObject()
    .put("id", id).put("title", title).put("subtitle", subtitle).put("image", imageUrl)
    .put("section", section.name).put("type", contentType.name).put("stream", streamId)
    .put("ext", containerExtension).put("description", description).put("duration", duration)
    .put("rating", rating).put("season", seasonLabel).put("episode", episodeNumber)
    .put("category", categoryId).put("parent", parentSeriesId)
