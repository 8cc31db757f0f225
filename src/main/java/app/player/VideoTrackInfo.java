/*
 * Holds one video track's group and track indices, label, width, height, bitrate, and selected and
 * supported flags in final fields. Equality and hashing use all eight fields, so two entries for
 * the same indices differ if any dimension, the bitrate or a flag differs. Unlike the audio and
 * subtitle variants, it has no language field. toString appends every field onto one builder.
 */
package app.player;

import hashing.ComposeHelpers;
import text.ModifierUtils;

/**
 * Represents a single video track for UI display and selection.
 */
public final class VideoTrackInfo {

    /**
     * These indices locate the track and are stored without range checks.
     */
    public final int groupIndex;
    public final int trackIndex;

    /**
     * Must be non-null, because equals calls label.equals directly.
     */
    public final String label;

    /**
     * Width, height and bitrate are copied as given, with no unit conversion or validation.
     */
    public final int width;
    public final int height;
    public final int bitrate;

    public final boolean isSelected;
    public final boolean isSupported;

    /**
     * Stores all eight arguments without checks.
     */
    public VideoTrackInfo(
            int groupIndex,
            int trackIndex,
            String label,
            int width,
            int height,
            int bitrate,
            boolean isSelected,
            boolean isSupported
    ) {
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.label = label;
        this.width = width;
        this.height = height;
        this.bitrate = bitrate;
        this.isSelected = isSelected;
        this.isSupported = isSupported;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof VideoTrackInfo) {
                VideoTrackInfo other = (VideoTrackInfo) o;
                // Short-circuits in this order: indices, label, dimensions, bitrate, then flags.
                if (groupIndex == other.groupIndex && trackIndex == other.trackIndex && label.equals(other.label)
                        && width == other.width && height == other.height && bitrate == other.bitrate
                        && isSelected == other.isSelected && isSupported == other.isSupported) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields in declaration order, starting from groupIndex times 31.
        int result = Integer.hashCode(groupIndex) * 31;
        int withLabel = ComposeHelpers.combineString(ComposeHelpers.combineInt(trackIndex, result, 31), 31, label);
        int withWidth = ComposeHelpers.combineInt(width, withLabel, 31);
        int withHeight = ComposeHelpers.combineInt(height, withWidth, 31);
        int withSelected = ComposeHelpers.combineBoolean(ComposeHelpers.combineInt(bitrate, withHeight, 31), 31,
                isSelected);
        // The isSupported hash is added last without a trailing multiply.
        return Boolean.hashCode(isSupported) + withSelected;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, each labelled with its name, and the text is closed
        // with ')'.
        return ModifierUtils.newBuilder("VideoTrackInfo(groupIndex=", groupIndex, ", trackIndex=", trackIndex,
                ", label=").append(label).append(", width=")
                .append(width).append(", height=").append(height).append(", bitrate=").append(bitrate)
                .append(", isSelected=").append(isSelected).append(", isSupported=").append(isSupported).append(")")
                .toString();
    }
}
