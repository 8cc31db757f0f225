/*
 * Last-chance handler for uncaught exceptions: it writes one ERROR line with the thread name,
 * error type and message to the crash writer, then hands the exception on.
 */
package app.diagnostics;

import kotlin.Pair;

import kotlin.collections.MapsKt;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

    @Override
    public final void uncaughtException(Thread thread, Throwable throwable) {
        // Any failure while formatting or writing is swallowed so the handoff below still runs.
        try {
            final String line;
            // Holds the same lock that log uses, because the shared SimpleDateFormat is not safe
            // for concurrent use.
            synchronized (DiagnosticLog.timestampFormat) {
                line = DiagnosticLog.formatLine(
                        "ERROR",
                        "uncaught_exception",
                        MapsKt.mapOf(
                                new Pair("thread", thread.getName()),
                                new Pair("errorType", throwable.getClass().getSimpleName()),
                                new Pair(
                                        "errorMessage",
                                        throwable.getMessage() == null ? "unknown" : throwable.getMessage()
                                )
                        )
                );
            }
            // The volatile field is read once so a concurrent change cannot turn it null between
            // the check and the call.
            CrashLogWriter logger = DiagnosticLog.crashLogger;
            if (logger != null) {
                // Written synchronously on the crashing thread rather than queued, since the
                // process may end right after.
                logger.writeLog(line);
            }
        } catch (Exception ignored) {
        }

        // Hand the exception on to the handler that was installed before this one
        Thread.UncaughtExceptionHandler previous = DiagnosticLog.defaultHandler;
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
