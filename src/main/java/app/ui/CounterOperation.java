/*
 * Three constants, MINUS, PLUS and RESET, with ordinals 0, 1 and 2.
 */
package app.ui;

public enum CounterOperation {
    MINUS,
    PLUS,
    RESET
}
