package app.ui2

import dev.zenrara.kstream.content.BrowseOptions

/** The menu's sections under the name the navigation, drawer and sync code use for them. */
typealias ContentFilter = MenuSection2

/** The filter drawer's draft: the browse options being edited, null after Reset. */
typealias ContentFilterState = BrowseOptions
