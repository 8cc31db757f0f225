/*
 * Plain value: a count of indexed items and a readiness flag.
 */
package dev.zenrara.kstream.content

data class FastStartResult(
    val itemsIndexed: Int,
    val ready: Boolean,
)
