/*
 * Builds int lookup tables at class load for switch statements over enums; each table is indexed
 * by an enum ordinal and holds a small case number.
 */
package app.ui2;

import androidx.lifecycle.Lifecycle;

import dev.zenrara.kstream.content.ContentType;

public abstract class EnumSwitchMappings {
    /**
     * Holds the table indexed by Lifecycle.Event ordinal, where ON_STOP gives 1, ON_START gives 2
     * and any other event gives 0.
     */
    public static final int[] $SwitchMap$t3$ScreenMode;
    /**
     * Holds the table indexed by ContentType ordinal: LIVE gives 1, MOVIES 2, SERIES 3, and any
     * other constant gives 0.
     */
    public static final int[] $SwitchMap$t3$PanelMode;

    static {
        int[] screenModeMap = new int[ScreenMode.values().length];
        try {
            screenModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            screenModeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            screenModeMap[2] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            screenModeMap[3] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            screenModeMap[4] = 5;
        } catch (NoSuchFieldError e) {}
        int[] lifecycleEventMap = new int[Lifecycle.Event.values().length];
        try {
            // Each entry sits in its own try block, so if a constant is missing from the enum at
            // run time, the NoSuchFieldError leaves only that slot at 0 and class loading still
            // succeeds.
            lifecycleEventMap[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            lifecycleEventMap[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$t3$ScreenMode = lifecycleEventMap;
        int[] panelModeMap = new int[PanelMode.values().length];
        try {
            panelModeMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            panelModeMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        int[] contentTypeMap = new int[ContentType.values().length];
        try {
            contentTypeMap[ContentType.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypeMap[ContentType.MOVIES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypeMap[ContentType.SERIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$t3$PanelMode = contentTypeMap;
    }
}
