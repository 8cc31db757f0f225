package app.ui2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** The player's picture modes, cycled by the aspect-ratio button: resize mode, forced ratio and the label shown. */
public enum BrowseSort2 {
    FIT(0, null, "Fit"),
    FILL(3, null, "Stretch"),
    ZOOM(4, null, "Zoom"),
    RATIO_16_9(0, 16f / 9f, "16:9"),
    RATIO_4_3(0, 4f / 3f, "4:3");

    public static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
    public final int resizeMode;
    public final Float forcedAspectRatio;
    public final String resizeModeLabel;

    BrowseSort2(int resizeMode, Float forcedAspectRatio, String resizeModeLabel) {
        this.resizeMode = resizeMode;
        this.forcedAspectRatio = forcedAspectRatio;
        this.resizeModeLabel = resizeModeLabel;
    }
}
