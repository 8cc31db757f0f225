/*
 * Two-value enum naming a left or a right side.
 */
package app.ui2;

public enum Side { LEFT, RIGHT }
