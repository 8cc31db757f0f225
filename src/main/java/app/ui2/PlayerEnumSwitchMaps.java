/*
 * Builds int tables once, at class load, that map an enum constant's ordinal to a 1-based case
 * number used by switch statements. Each table is as long as its enum's values(), and entries not
 * listed stay 0, so they match no case and a switch takes its default branch. Each write sits in
 * its own try, so a constant missing at run time leaves only that one entry at 0.
 */
package app.ui2;

import androidx.lifecycle.Lifecycle;

import dev.zenrara.kstream.content.ContentType;
import dev.zenrara.kstream.settings.LiveBufferMode;

/**
 * Switch tables for the enum-based switches of the player screens.
 */
public abstract class PlayerEnumSwitchMaps {
    public static final int[] $SwitchMap$dev$zenrara$kstream$settings$LiveBufferMode;
    public static final int[] $SwitchMap$androidx$lifecycle$Lifecycle$Event;
    public static final int[] $SwitchMap$app$ui2$ViewMode;

    static {
        int[] bufferModes = new int[LiveBufferMode.values().length];
        try {
            bufferModes[LiveBufferMode.NORMAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, LiveBufferMode.NORMAL looks up 1, HIGH looks up 2 and VERY_HIGH looks
            // up 3.
            bufferModes[LiveBufferMode.HIGH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            bufferModes[LiveBufferMode.VERY_HIGH.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$dev$zenrara$kstream$settings$LiveBufferMode = bufferModes;
        int[] lifecycleEvents = new int[Lifecycle.Event.values().length];
        try {
            // Only ON_STOP and ON_START get cases; every other lifecycle event reads 0.
            lifecycleEvents[Lifecycle.Event.ON_STOP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            lifecycleEvents[Lifecycle.Event.ON_START.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$androidx$lifecycle$Lifecycle$Event = lifecycleEvents;
        int[] viewModes = new int[ViewMode.values().length];
        try {
            // ViewMode entries are written by raw ordinal, so ordinal n maps to n + 1.
            viewModes[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            viewModes[1] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            viewModes[2] = 3;
        } catch (NoSuchFieldError e) {}
        int[] screenStates = new int[ScreenState.values().length];
        try {
            // ScreenState ordinals 3, 4 and 5 map to 1, 2 and 3; ordinals 0 to 2 read 0.
            screenStates[3] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            screenStates[4] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            screenStates[5] = 3;
        } catch (NoSuchFieldError e) {}
        int[] contentTypes = new int[ContentType.values().length];
        try {
            contentTypes[ContentType.LIVE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypes[ContentType.MOVIES.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            contentTypes[ContentType.SERIES.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui2$ViewMode = viewModes;
        int[] toggleStates = new int[ToggleState.values().length];
        try {
            // The ToggleState order is swapped: ordinal 1 maps to 1 and ordinal 0 maps to 2.
            toggleStates[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            toggleStates[0] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
