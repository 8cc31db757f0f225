/*
 * Ties a track's group and track indices to its Tracks.Group, its Format and an integer score, all
 * in final fields. Equality needs all five fields to match, so the same track with a different
 * score is a different candidate. The hash folds the same five fields.
 */
package app.player;

import androidx.media3.common.Format;
import androidx.media3.common.Tracks;

import hashing.ComposeHelpers;
import text.ModifierUtils;

/**
 * Represents a single candidate track with its (groupIndex, trackIndex) pair,
 * its group, its format and a score.
 */
public final class TrackCandidate {
    public final int groupIndex;
    public final int trackIndex;
    public final Tracks.Group trackGroup;
    public final Format format;
    /**
     * The score is stored as given. This type never compares or ranks scores.
     */
    public final int score;

    public TrackCandidate(int groupIndex, int trackIndex, Tracks.Group trackGroup, Format format, int score) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.trackGroup = trackGroup;
        this.format = format;
        this.score = score;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof TrackCandidate) {
                TrackCandidate other = (TrackCandidate) o;
                // trackGroup and format must be non-null, because equals and hashCode call methods
                // on them directly.
                if (groupIndex == other.groupIndex && trackIndex == other.trackIndex
                        && trackGroup.equals(other.trackGroup) && format.equals(other.format)
                        && score == other.score) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = Integer.hashCode(groupIndex) * 31;
        int withTrack = ComposeHelpers.combineInt(trackIndex, result, 31);
        // The group and format hashes are each added to the running value and multiplied by 31.
        // The score is then added last without scaling.
        int withGroup = (trackGroup.hashCode() + withTrack) * 31;
        int withFormat = (format.hashCode() + withGroup) * 31;
        return Integer.hashCode(score) + withFormat;
    }

    @Override
    public String toString() {
        // Output is labelled Candidate(...) and lists the fields in declaration order.
        return androidx.compose.material3.e_2.o(ModifierUtils.newBuilder("Candidate(groupIndex=", groupIndex,
                ", trackIndex=", trackIndex, ", trackGroup=").append(trackGroup).append(", format=").append(format)
                .append(", score="), score, ")");
    }
}
