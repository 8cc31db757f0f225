/*
 * Steps an int down by one without going below zero: 3 gives 2, and 0 stays 0.
 */
package app.diagnostics;

import java.util.function.IntUnaryOperator;

public final class DecrementClamp implements IntUnaryOperator {
    @Override
    public final int applyAsInt(int current) {
        int next = current - 1;
        return next < 0 ? 0 : next;
    }
}
