package dev.zenrara.kstream.content

import app.ui2.MenuSection2

/** Progress of one section's sync: its place among the sections, items indexed and the done fraction. */
data class LibrarySyncProgress(
    val section: MenuSection2,
    val sectionIndex: Int,
    val sectionTotal: Int,
    val itemsIndexed: Int,
    val fraction: Float,
    val phase: SyncPhase = SyncPhase.BACKGROUND_FULL,
) {
    val progress: Float get() = fraction
}
