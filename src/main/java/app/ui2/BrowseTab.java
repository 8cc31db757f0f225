/*
 * Two browse tabs, categories and channels, with nothing else defined.
 */
package app.ui2;

public enum BrowseTab {
    CATEGORIES,
    CHANNELS;

    private BrowseTab() {
    }
}
