package dev.zenrara.kstream.content

/** One page of a listing; endReached is true when no later page has items. */
data class ContentPage(
    val items: List<ContentItem>,
    val endReached: Boolean,
)
