/*
 * Classifies text payloads. isLikelySubtitlePayload looks for common subtitle markers.
 * hasLikelyOpenSubtitlesErrorMessage reports an error only when the text is neither blank nor
 * subtitle-like. Both methods trim and lowercase with the root locale before matching substrings.
 */
package dev.zenrara.kstream.content;

import kotlin.text.StringsKt;

import java.util.Locale;

public final class SubtitleRepositoryKt {
    public static final boolean hasLikelyOpenSubtitlesErrorMessage(String payload) {
        if (!StringsKt.isBlank(payload)) {
            String trimmed = StringsKt.trim(payload).toString();
            // A payload that looks like subtitles is never treated as an error, even if its
            // dialogue mentions a rate limit.
            if (!isLikelySubtitlePayload(trimmed)) {
                String lower = trimmed.toLowerCase(Locale.ROOT);
                // Matching runs on the lowercased text, so "Too Many Requests" from the server
                // counts.
                if (StringsKt.contains(lower, "rate limit", false) || StringsKt.contains(lower, "too many requests", false) || StringsKt.contains(lower, "request expired", false) || StringsKt.contains(lower, "expired token", false)) {
                    return true;
                }
                // Only JSON-looking bodies carrying both a status and an error marker count.
                if (StringsKt.startsWith(lower, "{", false) || StringsKt.startsWith(lower, "[", false)) {
                    boolean hasStatus = StringsKt.contains(lower, "\"status\":", false) || StringsKt.contains(lower, "\"code\":", false);
                    boolean hasError = StringsKt.contains(lower, "\"error\"", false) || StringsKt.contains(lower, "\"errors\"", false) || StringsKt.contains(lower, "\"message\":\"error", false) || StringsKt.contains(lower, "\"message\": \"error", false);
                    // For example, {"status":429,"error":"x"} returns true, while {"status":200}
                    // has no error marker and returns false.
                    return hasStatus && hasError;
                }
            }
        }
        return false;
    }

    public static final boolean isLikelySubtitlePayload(String payload) {
        String raw = StringsKt.trim(payload).toString();
        if (!StringsKt.isBlank(raw)) {
            String lower = raw.toLowerCase(Locale.ROOT);
            if (StringsKt.startsWith(lower, "webvtt", false) || StringsKt.contains(lower, "-->", false) || StringsKt.contains(lower, "[script info]", false) || StringsKt.contains(lower, "dialogue:", false) || StringsKt.contains(lower, "<tt", false)) {
                return true;
            }
            // Any "<p" substring counts on its own, without the other markers.
            if (StringsKt.contains(lower, "<p", false)) {
                return true;
            }
        }
        return false;
    }
}
