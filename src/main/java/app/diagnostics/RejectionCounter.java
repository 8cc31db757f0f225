/*
 * Counts each task the crash writer's executor refuses, in the writer's droppedCount, and discards
 * the task.
 */
package app.diagnostics;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

public final class RejectionCounter implements RejectedExecutionHandler {
    public final CrashLogWriter writer;

    public RejectionCounter(CrashLogWriter writer) {
        this.writer = writer;
    }

    @Override
    public final void rejectedExecution(Runnable runnable, ThreadPoolExecutor executor) {
        writer.droppedCount.incrementAndGet();
    }
}
