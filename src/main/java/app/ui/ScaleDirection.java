/*
 * Three scale adjustments a caller can request: minus, plus, reset.
 */
package app.ui;

public enum ScaleDirection {
    MINUS,
    PLUS,
    RESET
}
