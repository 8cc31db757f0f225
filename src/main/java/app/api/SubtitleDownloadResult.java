/*
 * Immutable download link and file name for a subtitle. Two instances are equal when both strings
 * match.
 */
package app.api;

/**
 * Subtitle download result
 */
public final class SubtitleDownloadResult {
    public final String downloadUrl;
    public final String fileName;

    public SubtitleDownloadResult(String downloadUrl, String fileName) {
        this.downloadUrl = downloadUrl;
        this.fileName = fileName;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SubtitleDownloadResult)) {
            return false;
        }
        SubtitleDownloadResult subtitleDownloadResult = (SubtitleDownloadResult) obj;
        // Both fields are compared with String.equals, so equality is case-sensitive.
        return this.downloadUrl.equals(subtitleDownloadResult.downloadUrl) && this.fileName.equals(subtitleDownloadResult.fileName);
    }

    @Override
    public final int hashCode() {
        // The hash is downloadUrl's hash times 31 plus fileName's hash, which stays consistent
        // with the two-field equals.
        return this.fileName.hashCode() + (this.downloadUrl.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "SubtitleDownloadResult(downloadUrl=" + this.downloadUrl + ", fileName=" + this.fileName + ")";
    }
}
