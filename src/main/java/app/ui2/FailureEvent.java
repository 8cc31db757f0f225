/*
 * Immutable value recording a failure for one media id at a time in milliseconds. Two events are
 * equal only when both the id and the time match.
 */
package app.ui2;

public final class FailureEvent {
    public final long occurredAtMs;
    public final String mediaId;

    public FailureEvent(String mediaId, long occurredAtMs) {
        this.mediaId = mediaId;
        this.occurredAtMs = occurredAtMs;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof FailureEvent
                && mediaId.equals(((FailureEvent) other).mediaId)
                && occurredAtMs == ((FailureEvent) other).occurredAtMs);
    }

    @Override
    public int hashCode() {
        // mediaId must be non-null, because equals and hashCode call it directly.
        return mediaId.hashCode() * 31 + Long.hashCode(occurredAtMs);
    }

    @Override
    public String toString() {
        return "FailureEvent(mediaId=" + mediaId + ", occurredAtMs=" + occurredAtMs + ")";
    }
}
