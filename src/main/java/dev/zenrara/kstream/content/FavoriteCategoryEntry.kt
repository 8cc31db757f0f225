/*
 * Plain value pairing a favourite key with its category.
 */
package dev.zenrara.kstream.content

data class FavoriteCategoryEntry(
    val key: String,
    val category: CategoryItem,
)
