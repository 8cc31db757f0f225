/*
 * Lists two start modes, MANUAL and STARTUP, with no behavior of their own.
 */
package app.ui2;

public enum StartMode {
    MANUAL,
    STARTUP
}
