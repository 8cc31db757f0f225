/*
 * Eleven menu sections; the default branch of ComposableLambdas returns a section's name().
 */
package app.ui2;

public enum MenuSection2 {
    ALL,
    CONTINUE_WATCHING,
    FAVORITES,
    MOVIES,
    SERIES,
    LIVE,
    CATEGORIES,
    LOCAL_FILES,
    DISPLAYS,
    ONLINE,
    SETTINGS
}
