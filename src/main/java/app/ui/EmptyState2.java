/*
 * A stateless Controls subtype exposed as one shared instance.
 */
package app.ui;

public final class EmptyState2 extends Controls {
    public static final EmptyState2 instance = new EmptyState2();
}
