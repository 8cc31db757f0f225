/*
 * Holds an audio track's group index, track index, Format and accessibility flag together in final
 * fields. Equality and hashing use all four fields, so two candidates match only when the indices,
 * the format and the flag all agree.
 */
package app.player;

import androidx.media3.common.Format;

import hashing.ComposeHelpers;
import text.ModifierUtils;

/**
 * Temporary holder for a declared audio track.
 *
 * Keeps the (groupIndex, trackIndex) → Format mapping together.
 */
public final class AudioTrackCandidate {
    public final int groupIndex;
    public final int trackIndex;
    public final Format format;
    public final boolean isAccessibilityAudio;

    /**
     * Stores the arguments as given, with no range or null checks.
     */
    public AudioTrackCandidate(int groupIndex, int trackIndex, Format format, boolean isAccessibilityAudio) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.format = format;
        this.isAccessibilityAudio = isAccessibilityAudio;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof AudioTrackCandidate) {
                AudioTrackCandidate other = (AudioTrackCandidate) o;
                // Requires a non-null format, because equals is called on it directly. The int
                // fields are compared before the format.
                if (groupIndex == other.groupIndex && trackIndex == other.trackIndex && format.equals(other.format)
                        && isAccessibilityAudio == other.isAccessibilityAudio) {
                    return true;
                }
            }
            return false;
        }
        // The same reference counts as equal without any field being compared.
        return true;
    }

    @Override
    public int hashCode() {
        // Every field that equals compares is folded into the hash, so equal candidates hash
        // equally. The flag's hash is added last, without a further multiply.
        int result = Integer.hashCode(groupIndex) * 31;
        int withTrack = ComposeHelpers.combineInt(trackIndex, result, 31);
        int withFormat = (format.hashCode() + withTrack) * 31;
        return Boolean.hashCode(isAccessibilityAudio) + withFormat;
    }

    @Override
    public String toString() {
        // Fields are printed in the same order as the constructor parameters.
        return ModifierUtils.newBuilder("AudioTrackCandidate(groupIndex=", groupIndex, ", trackIndex=", trackIndex,
                ", format=").append(format)
                .append(", isAccessibilityAudio=").append(isAccessibilityAudio).append(")").toString();
    }
}
