/*
 * Mutable box for one int that callers can share and update.
 */
package app.ui2;

public final class MutableIntHolder {

    public int value;
}
