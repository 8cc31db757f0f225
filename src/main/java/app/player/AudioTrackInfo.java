package app.player;

import hashing.ComposeHelpers;
import text.ModifierUtils;

/**
 * Represents a single audio track for UI display and selection.
 */
public final class AudioTrackInfo {

    /** Index of the track group to which this track belongs. */
    public final int groupIndex;

    /** Index of this track inside its track group. */
    public final int trackIndex;

    /** Human-readable label displayed to the user. */
    public final String label;

    /** Language of the track. */
    public final String language;

    /** Whether this track is currently selected. */
    public final boolean isSelected;

    /** Whether this track is supported. */
    public final boolean isSupported;

    /**
     * Takes every value as given with no checks. label and language must be non-null, since equals
     * calls equals on them.
     */
    public AudioTrackInfo(
            int groupIndex,
            int trackIndex,
            String label,
            String language,
            boolean isSelected,
            boolean isSupported
    ) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.label = label;
        this.language = language;
        this.isSelected = isSelected;
        this.isSupported = isSupported;
    }

    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public boolean equals(Object o) {
        // Identity returns true at once. Otherwise every field must match, including isSelected,
        // so the same track before and after selection is unequal.
        if (this != o) {
            if (o instanceof AudioTrackInfo) {
                AudioTrackInfo other = (AudioTrackInfo) o;
                if (groupIndex == other.groupIndex && trackIndex == other.trackIndex && label.equals(other.label)
                        && language.equals(other.language) && isSelected == other.isSelected
                        && isSupported == other.isSupported) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Every field that equals compares is folded into the hash. A field added to equals must
        // be added here too, or equal objects could hash differently.
        int result = Integer.hashCode(groupIndex) * 31;
        int combined = ComposeHelpers.combineBoolean(ComposeHelpers.combineString(ComposeHelpers.combineString(
                ComposeHelpers.combineInt(trackIndex, result, 31), 31, label), 31, language), 31, isSelected);
        return Boolean.hashCode(isSupported) + combined;
    }

    @Override
    public String toString() {
        StringBuilder builder = ModifierUtils.newBuilder("AudioTrackInfo(groupIndex=", groupIndex, ", trackIndex=",
                trackIndex, ", label=");
        ModifierUtils.appendStrings(builder, label, ", language=", language, ", isSelected=");
        return builder.append(isSelected).append(", isSupported=").append(isSupported).append(")").toString();
    }
}
