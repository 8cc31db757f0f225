/*
 * Holds the current category order together with a revision number.
 */
package app.menu

import app.ui2.MenuSection2

data class MenuSnapshot(
    val order: List<MenuSection2>,
    val revision: Long
)
