/*
 * Tags each page item that the matcher accepts with a running index that starts at matchIndex.
 */
package dev.zenrara.kstream.content

import kotlin.jvm.internal.Ref

fun searchFilterMatchResult(
    matchIndex: Ref.IntRef,
    pageData: ContentPage,
    matcher: (ContentItem) -> Boolean,
): Pair<List<Pair<ContentItem, Int>>, Int> {
    val indexedMatches = mutableListOf<Pair<ContentItem, Int>>()
    var currentMatchIndex = matchIndex.element
    pageData.items.forEach { item ->
        if (matcher(item)) {
            indexedMatches += item to currentMatchIndex
            currentMatchIndex += 1
        }
    }
    // matchIndex is not written back, so the caller must keep the returned next index; e.g. start
    // 5 with two hits gives 5, 6 and returns 7.
    return indexedMatches to currentMatchIndex
}
