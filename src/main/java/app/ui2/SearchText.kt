@file:JvmName("ContentScreens")
@file:JvmMultifileClass

package app.ui2

import dev.zenrara.kstream.content.SearchNormalizer

/** A title in the search form ([SearchNormalizer.normalizeQuery]). */
fun normalizeSearchText(text: String): String = SearchNormalizer.normalizeQuery(text)
