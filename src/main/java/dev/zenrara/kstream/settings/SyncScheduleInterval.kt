package dev.zenrara.kstream.settings

/** How often the library sync runs in the background; stored by constant name. */
enum class SyncScheduleInterval(val label: String, val hours: Long) {
    OFF("Off", 0L),
    EVERY_6_HOURS("Every 6 hours", 6L),
    EVERY_12_HOURS("Every 12 hours", 12L),
    DAILY("Daily", 24L),
    WEEKLY("Weekly", 168L),
}
