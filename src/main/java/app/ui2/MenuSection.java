package app.ui2;

/**
 * Menu sections.
 */
public enum MenuSection {
    /**
     * Declaration order fixes each constant's ordinal.
     */
    MENU,
    ITEMS,
    CATEGORIES
}
