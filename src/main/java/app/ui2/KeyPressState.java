/*
 * A single mutable pressed flag that key handlers share by reference, so a write made by one
 * handler is seen by the others.
 */
package app.ui2;

public final class KeyPressState {
    public boolean pressed;
}
