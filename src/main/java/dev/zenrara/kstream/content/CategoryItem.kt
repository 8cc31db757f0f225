/*
 * Identifies a category by id and name, tagged with its content type.
 */
package dev.zenrara.kstream.content

data class CategoryItem(
    val id: String,
    val name: String,
    val type: ContentType,
)
