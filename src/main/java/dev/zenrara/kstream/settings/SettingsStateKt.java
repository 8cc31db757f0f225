/*
 * Settings helpers that turn stored numbers into valid choices or display labels. They cover a
 * fixed list of screensaver delays, a delay normaliser, and labels for subtitle auto-clear
 * intervals, sync schedules and VOD buffers.
 */
package dev.zenrara.kstream.settings;


import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlin.ranges.RangesKt;

public final class SettingsStateKt {
    private static final List<Integer> screensaverDelays = CollectionsKt.listOf(new Integer[]{30, 60, 120, 300, 600});

    public static final List<Integer> getScreensaverDelays() {
        return screensaverDelays;
    }

    /**
     * Any value not in the list becomes 30, the first entry: 120 stays 120, while 45 or 0 give 30.
     */
    public static final int normalizeScreensaverDelay(int i) {
        Integer num = i;
        if (!screensaverDelays.contains(num)) {
            num = null;
        }
        return num != null ? num.intValue() : 30;
    }

    /**
     * Searches the options in order for one whose interval equals j exactly. No match, or a match
     * with a null label, gives "Custom".
     */
    public static final String subtitleAutoClearLabel(long j) {
        Object next;
        Iterator it = SubtitleCacheAutoClearOption.getEntries().iterator();
        while (true) {
            if (!it.hasNext()) {
                next = null;
                break;
            }
            next = it.next();
            if (((SubtitleCacheAutoClearOption) next).getIntervalMs() == j) {
                break;
            }
        }
        SubtitleCacheAutoClearOption subtitleCacheAutoClearOption = (SubtitleCacheAutoClearOption) next;
        if (subtitleCacheAutoClearOption == null) {
            return "Custom";
        }
        String label = subtitleCacheAutoClearOption.getLabel();
        return label != null ? label : "Custom";
    }

    public static final String syncScheduleLabel(SyncScheduleInterval interval) {
        return interval.getLabel();
    }

    public static final String vodBufferLabel(int i) {
        // Clamps to the range 5 to 300 before adding the suffix: 2 gives "5s", 45 gives "45s" and
        // 1000 gives "300s".
        return RangesKt.coerceIn(i, 5, 300) + "s";
    }
}
