/*
 * Unchecked error with a fixed message telling the user to finish syncing the playlist in
 * Settings.
 */
package dev.zenrara.kstream.content;

public final class CatalogNotReadyException extends IllegalStateException {
    public static final int $stable = 8;

    public CatalogNotReadyException() {
        super("Finish syncing this playlist in Settings to use catalogue filters and sorting.");
    }
}
