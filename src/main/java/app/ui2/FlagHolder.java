/*
 * A mutable boolean box, which starts false until a caller sets it.
 */
package app.ui2;

public final class FlagHolder {
    public boolean value;
}
