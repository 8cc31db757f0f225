/*
 * Wraps a category as a row labeled "category:" plus its CategorySelector key.
 */
package app.ui2

import dev.zenrara.kstream.content.CategoryItem

data class CategoryRow(val category: CategoryItem) : Labeled {
    override val label: String = "category:${CategorySelector.buildCategoryKey(category)}"
}
