/*
 * Pairs a live program with its position in the source and an optional key.
 */
package app.api

import dev.zenrara.kstream.content.LiveProgramInfo

data class ParsedEntry(
    val sourceOrder: Int,
    val key: String?,
    val program: LiveProgramInfo
)
