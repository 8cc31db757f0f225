/*
 * Holds every menu section in default order, gives each a display label, and turns saved section
 * names into a complete order.
 */
package app.menu

import app.ui2.MenuSection2

object MenuOrders {
    val allItems = listOf(
        MenuSection2.ALL,
        MenuSection2.LIVE,
        MenuSection2.MOVIES,
        MenuSection2.SERIES,
        MenuSection2.ONLINE,
        MenuSection2.DISPLAYS,
        MenuSection2.CONTINUE_WATCHING,
        MenuSection2.FAVORITES,
        MenuSection2.LOCAL_FILES,
        MenuSection2.CATEGORIES,
        MenuSection2.SETTINGS
    )

    fun label(category: MenuSection2): String = when (category) {
        MenuSection2.ALL -> "Home"
        MenuSection2.CONTINUE_WATCHING -> "Continue Watching"
        MenuSection2.LIVE -> "Live TV"
        MenuSection2.LOCAL_FILES -> "Local Files"
        MenuSection2.DISPLAYS -> "k-hole Displays"
        else -> category.name.lowercase().replaceFirstChar { it.uppercase() }
    }

    fun resolveOrder(names: List<String>): List<MenuSection2> {
        val resolved = names
            .mapNotNull { name -> allItems.firstOrNull { it.name == name } }

        // Unknown names are dropped and missing sections are appended in default order; [SETTINGS,
        // LIVE, x, LIVE] gives SETTINGS, LIVE, ALL, MOVIES and onward.
        return (resolved + allItems).distinct()
    }
}
