/*
 * Writes diagnostic lines to crash.log inside a directory, with a bounded single-thread executor
 * for queued work. Lines are capped in length before writing, and failures are counted in atomic
 * counters instead of being thrown.
 */
package app.diagnostics;

import app.runtime.DaemonThreadFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public final class CrashLogWriter implements AutoCloseable {
    public final File directory;
    public final long maxBytes;
    /**
     * One worker and a queue of 128 tasks; when the queue is full, RejectionCounter counts the
     * task as dropped.
     */
    public final ThreadPoolExecutor executor;
    public final AtomicLong droppedCount = new AtomicLong();
    public final AtomicLong failureCount = new AtomicLong();

    public CrashLogWriter(File directory) {
        ThreadFactory threadFactory = new DaemonThreadFactory(1);
        this.directory = directory;
        // 512 KiB; it only feeds the per-line cap in truncate.
        this.maxBytes = 512 * 1024;
        this.executor = new ThreadPoolExecutor(
                1, 1, 30L, TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(128),
                threadFactory,
                new RejectionCounter(this));
        // Lets the single worker exit after 30 idle seconds, so an idle writer holds no thread.
        this.executor.allowCoreThreadTimeOut(true);
    }

    public String truncate(String line) {
        // With 512 KiB, maxBytes / 4 is 131072, so the cap is 4096 characters.
        int maxChars = (int) Math.min(4096, maxBytes / 4);
        String truncated = line.substring(0, Math.min(line.length(), maxChars));
        // Makes sure the line ends with a newline, which can be lost when the cut falls before it.
        return truncated.endsWith("\n") ? truncated : truncated + "\n";
    }

    @Override
    public void close() {
        executor.shutdown();
    }

    public void writeLog(String line) {
        File dir = this.directory;
        try {
            // Checks isDirectory again because mkdirs returns false when another thread created
            // the directory first.
            if (dir.isDirectory() || dir.mkdirs() || dir.isDirectory()) {
                // Overwrites any previous crash.log
                try (FileOutputStream fos = new FileOutputStream(
                        new File(dir, "crash.log"), false)) {
                    fos.write(
                            truncate(line).getBytes(StandardCharsets.UTF_8)
                    );
                }
            } else {
                throw new IOException("Cannot create diagnostic directory");
            }
        } catch (IOException | SecurityException e) {
            // Errors are counted rather than thrown, so logging never fails the caller.
            failureCount.incrementAndGet();
        }
    }
}
