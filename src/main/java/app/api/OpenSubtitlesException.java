/*
 * IllegalStateException for OpenSubtitles API errors that keeps the numeric error code in a field
 * and also includes it in the message.
 */
package app.api;

/**
 * Exception thrown for API errors from OpenSubtitles
 */
public final class OpenSubtitlesException extends IllegalStateException {
    public final int code;

    public OpenSubtitlesException(int code, String message) {
        // A null message adds nothing. Otherwise the message is appended after ": ".
        super(text.ModifierUtils.concat(code, "OpenSubtitles error ", message != null ? ": ".concat(message) : ""));
        this.code = code;
    }
}
