/*
 * Data-free LoadState kept as one shared instance and compared by identity.
 */
package app.ui;

public final class EmptyState extends LoadState {
    public static final EmptyState INSTANCE = new EmptyState();
}
