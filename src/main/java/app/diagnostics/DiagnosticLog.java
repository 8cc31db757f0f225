/*
 * Shared state and formatting for one-line diagnostic records: a timestamp, level, sanitized event
 * name and up to 16 fields. log formats under the date-format lock, truncates, and queues the line
 * on the writer's executor; it does nothing until crashLogger is set.
 */
package app.diagnostics;

import app.actions.PlayerTask;

import app.api.ResponseMapper;

import kotlin.text.Regex;
import kotlin.text.StringsKt;

import kotlin.Pair;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

public abstract class DiagnosticLog {

    public static final AtomicBoolean installed = new AtomicBoolean(false);
    public static final AtomicLong sequence = new AtomicLong(0);
    /**
     * Also used as the lock around formatLine, since SimpleDateFormat keeps mutable state.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
    public static final Regex whitespacePattern = new Regex("\\s+");
    public static final AtomicInteger startedActivities = new AtomicInteger(0);
    public static volatile CrashLogWriter crashLogger;
    /**
     * The handler that CrashHandler passes each uncaught exception on to.
     */
    public static volatile Thread.UncaughtExceptionHandler defaultHandler;

    public static String formatLine(String level, String event, Map fields) {
        Date currentDate = new Date();
        String timestamp = timestampFormat.format(currentDate);

        // At most 16 fields, each rendered after a leading space
        String formattedFields = fields.isEmpty() ? "" : CollectionsKt.joinToString(
                CollectionsKt.take(fields.entrySet(), 16), " ", " ", "", -1, "...", (kotlin.jvm.functions.Function1) new ResponseMapper(16)
        );

        String sanitizedEvent = sanitize(event);
        // For example "2024-… level=INFO event=start", then any fields and a newline.
        return timestamp + " level=" + level + " event=" + sanitizedEvent + formattedFields + "\n";
    }

    public static void log(String level, String event, Map fields) {
        CrashLogWriter logger = crashLogger;
        if (logger == null) return;

        String line;
        synchronized (timestampFormat) {
            line = formatLine(level, event, fields);
        }
        String truncated = logger.truncate(line);

        // The line is truncated before it is queued, so the queue never holds an oversized line.
        try {
            logger.executor.execute(new PlayerTask(17, logger, truncated));
        } catch (RuntimeException rejected) {
            logger.failureCount.incrementAndGet();
        }
    }

    /**
     * A null throwable logs the fields unchanged.
     */
    public static void logError(String event, Throwable throwable, Map fields) {
        if (throwable != null) {
            Map errorFields = MapsKt.mapOf(
                    new Pair("errorType", throwable.getClass().getSimpleName()),
                    new Pair("errorMessage", throwable.getMessage() == null ? "unknown" : throwable.getMessage())
            );
            // Copies into a new map so the caller's map stays untouched; errorType and
            // errorMessage go last and replace any same-named caller fields.
            Map combinedFields = new LinkedHashMap(fields);
            combinedFields.putAll(errorFields);
            fields = combinedFields;
        }
        log("ERROR", event, fields);
    }

    public static String sanitize(String value) {
        // Cutting to 1200 characters first bounds the regex work for very long input.
        String stripped = StringsKt.take(value, 1200).replace('\n', ' ');
        stripped = stripped.replace('\r', ' ');
        // For example "  a\n\n b " becomes "a b", then the result is cut to 300 characters.
        return StringsKt.take(StringsKt.trim(whitespacePattern.replace(stripped, " ")).toString(), 300);
    }
}
