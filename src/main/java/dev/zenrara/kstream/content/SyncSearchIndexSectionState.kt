/*
 * Pairs a section with its position, sync need and cached items.
 */
package dev.zenrara.kstream.content

import app.ui2.MenuSection2

data class SyncSearchIndexSectionState(
    val section: MenuSection2,
    val index: Int,
    val needsSync: Boolean,
    val cachedItems: List<ContentItem>?,
)
