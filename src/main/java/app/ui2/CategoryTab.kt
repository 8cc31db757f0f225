package app.ui2

/** The category screen's focus area (menu, items, categories): the first commit names it CategoryTab here, MenuSection in Java. */
typealias CategoryTab = MenuSection
