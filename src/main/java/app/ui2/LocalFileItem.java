/*
 * An immutable record of a local media entry: its content Uri, display name, volume name and media
 * type, with equality over all four.
 */
package app.ui2;

import android.net.Uri;

import app.util.ComposeHelpers;

public final class LocalFileItem {
    public final String displayName;
    public final MediaType mediaType;
    public final Uri uri;
    public final String volumeName;

    public LocalFileItem(Uri uri, String displayName, String volumeName, MediaType mediaType) {
        this.uri = uri;
        this.displayName = displayName;
        this.volumeName = volumeName;
        this.mediaType = mediaType;
    }

    /**
     * Equality requires all four fields to match. Uri and the two strings are compared with
     * equals, while mediaType is compared by identity. A null uri, displayName or volumeName on
     * this instance throws when it is compared with another LocalFileItem.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof LocalFileItem)) {
                return false;
            }
            LocalFileItem localFileItem = (LocalFileItem) obj;
            if (this.uri.equals(localFileItem.uri) && this.displayName.equals(localFileItem.displayName) && this.volumeName.equals(localFileItem.volumeName) && this.mediaType == localFileItem.mediaType) {
                return true;
            }
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Built from the same four fields as equals. Uri's hash is scaled by 31 and folded with
        // displayName and then volumeName through combineHash, and mediaType's hash is added last.
        return this.mediaType.hashCode() + ComposeHelpers.combineHash(ComposeHelpers.combineHash(this.uri.hashCode() * 31, 31, this.displayName), 31, this.volumeName);
    }

    public final String toString() {
        return "LocalFileItem(uri=" + this.uri + ", displayName=" + this.displayName + ", volumeName=" + this.volumeName + ", mediaType=" + this.mediaType + ")";
    }
}
