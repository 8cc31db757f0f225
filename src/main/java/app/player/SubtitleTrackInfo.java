/*
 * Holds one subtitle track's group and track indices, label, language, and selected, supported and
 * forced flags in final fields. Equality and hashing cover all seven fields, so entries for the
 * same indices are unequal if any flag differs. toString lists the fields in declaration order.
 */
package app.player;

import hashing.ComposeHelpers;
import text.ModifierUtils;

/**
 * Represents a single subtitle track for UI display and selection.
 */
public final class SubtitleTrackInfo {
    /**
     * Together these two indices locate the track. Neither is range-checked here.
     */
    public final int groupIndex;
    public final int trackIndex;
    /**
     * Must be non-null, as must language, because equals calls equals on both directly.
     */
    public final String label;
    public final String language;
    public final boolean isSelected;
    public final boolean isSupported;
    public final boolean isForced;

    /**
     * Stores every argument as given, with no validation.
     */
    public SubtitleTrackInfo(
            int groupIndex,
            int trackIndex,
            String label,
            String language,
            boolean isSelected,
            boolean isSupported,
            boolean isForced
    ) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.label = label;
        this.language = language;
        this.isSelected = isSelected;
        this.isSupported = isSupported;
        this.isForced = isForced;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SubtitleTrackInfo) {
                SubtitleTrackInfo other = (SubtitleTrackInfo) o;
                // Short-circuits, checking the int indices before the strings and the flags.
                if (groupIndex == other.groupIndex && trackIndex == other.trackIndex && label.equals(other.label)
                        && language.equals(other.language) && isSelected == other.isSelected
                        && isSupported == other.isSupported && isForced == other.isForced) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, starting from groupIndex times 31. The isForced
        // hash is added last without a further multiply.
        int result = Integer.hashCode(groupIndex) * 31;
        int combined = ComposeHelpers.combineBoolean(ComposeHelpers.combineBoolean(ComposeHelpers.combineString(
                ComposeHelpers.combineString(ComposeHelpers.combineInt(trackIndex, result, 31), 31, label), 31,
                language), 31, isSelected), 31, isSupported);
        return Boolean.hashCode(isForced) + combined;
    }

    @Override
    public String toString() {
        StringBuilder builder = ModifierUtils.newBuilder("SubtitleTrackInfo(groupIndex=", groupIndex,
                ", trackIndex=", trackIndex, ", label=");
        ModifierUtils.appendStrings(builder, label, ", language=", language, ", isSelected=");
        // The flags are appended after the builder that holds the indices, label and language, and
        // the text is closed with ')'.
        return builder.append(isSelected).append(", isSupported=").append(isSupported).append(", isForced=")
                .append(isForced).append(")").toString();
    }
}
