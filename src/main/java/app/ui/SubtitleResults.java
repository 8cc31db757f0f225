/*
 * Controls case holding a list of subtitles. Equality and hash delegate to the list, so two
 * instances with equal lists are equal.
 */
package app.ui;

import java.util.List;

public final class SubtitleResults extends Controls {
    public final List subtitles;

    public SubtitleResults(List list) {
        this.subtitles = list;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SubtitleResults)) {
            return false;
        }
        return this.subtitles.equals(((SubtitleResults) other).subtitles);
    }

    @Override
    public final int hashCode() {
        return this.subtitles.hashCode();
    }

    @Override
    public final String toString() {
        return "Results(subtitles=" + this.subtitles + ")";
    }
}
