/*
 * Mutable holder for a deque of history entries, with optional start and end times that stay null
 * until assigned.
 */
package app.ui2;

import java.util.ArrayDeque;

public final class TimestampHistory {
    public final ArrayDeque history = new ArrayDeque();
    public Long startTime;
    public Long endTime;
}
