/*
 * Immutable subtitle search hit with value semantics over all ten fields. equals compares every
 * field, and hashCode folds the same fields in the same order with multiplier 31. toString lists
 * them in constructor order.
 */
package app.api;

/**
 * Subtitle search result
 */
public final class SubtitleSearchResult {
    public final double rating;
    public final int downloadCount;
    public final boolean hearingImpaired;
    public final String id;
    /**
     * fileId is a numeric key kept separately from the string id, and equals and hashCode check
     * both.
     */
    public final long fileId;
    public final String language;
    public final String languageName;
    public final String release;
    public final double fps;
    public final int votes;

    public SubtitleSearchResult(String id, long fileId, String language,
                                String languageName, String release,
                                int downloadCount, boolean hearingImpaired,
                                double fps, int votes, double rating) {
        this.id = id;
        this.fileId = fileId;
        this.language = language;
        this.languageName = languageName;
        this.release = release;
        this.downloadCount = downloadCount;
        this.hearingImpaired = hearingImpaired;
        this.fps = fps;
        this.votes = votes;
        this.rating = rating;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof SubtitleSearchResult)) return false;
        SubtitleSearchResult other = (SubtitleSearchResult) obj;
        // The doubles are compared with Double.compare, so NaN equals NaN and 0.0 differs from
        // -0.0. This matches Double.hashCode and keeps equal objects hashing alike.
        return this.id.equals(other.id)
                && this.fileId == other.fileId
                && this.language.equals(other.language)
                && this.languageName.equals(other.languageName)
                && this.release.equals(other.release)
                && this.downloadCount == other.downloadCount
                && this.hearingImpaired == other.hearingImpaired
                && Double.compare(this.fps, other.fps) == 0
                && this.votes == other.votes
                && Double.compare(this.rating, other.rating) == 0;
    }

    @Override
    public final int hashCode() {
        // The hash starts from id and then passes the running value and 31 through the helpers,
        // one field at a time, in the same order equals checks them.
        int hash = this.id.hashCode();
        int h = app.util.ComposeHelpers.mixLong(this.fileId, hash * 31, 31);
        int h2 = app.util.ComposeHelpers.mixString(app.util.ComposeHelpers.mixString(app.util.ComposeHelpers.mixString(h, 31, this.language), 31, this.languageName), 31, this.release);
        int h3 = app.util.ComposeHelpers.mixInt(this.downloadCount, h2, 31);
        int h4 = app.util.ComposeHelpers.mixBoolean(h3, 31, this.hearingImpaired);
        // fps is added to the running hash and the sum multiplied by 31 before votes is folded in.
        int h5 = (Double.hashCode(this.fps) + h4) * 31;
        // rating is added last without a further multiply, which ends the 31-based chain.
        return Double.hashCode(this.rating) + app.util.ComposeHelpers.mixInt(this.votes, h5, 31);
    }

    @Override
    public final String toString() {
        // The output uses the form Name(field=value, ...), matching the style of
        // SubtitleDownloadResult.toString.
        StringBuilder sb = new StringBuilder("SubtitleSearchResult(id=");
        sb.append(this.id);
        sb.append(", fileId=");
        sb.append(this.fileId);
        // The helper appends the "language" and "languageName" labels with their values, keeping
        // the same order as the constructor.
        text.ModifierUtils.appendStrings(sb, ", language=", this.language, ", languageName=", this.languageName);
        sb.append(", release=");
        sb.append(this.release);
        sb.append(", downloadCount=");
        sb.append(this.downloadCount);
        sb.append(", hearingImpaired=");
        sb.append(this.hearingImpaired);
        sb.append(", fps=");
        sb.append(this.fps);
        sb.append(", votes=");
        sb.append(this.votes);
        sb.append(", rating=");
        sb.append(this.rating);
        sb.append(")");
        return sb.toString();
    }
}
