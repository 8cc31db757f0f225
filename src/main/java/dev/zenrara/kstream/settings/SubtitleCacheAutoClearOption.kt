package dev.zenrara.kstream.settings

/** Auto-clear intervals for the subtitle cache; 0 turns auto-clear off. */
enum class SubtitleCacheAutoClearOption(val label: String, val intervalMs: Long) {
    NEVER("Never", 0L),
    ONE_DAY("Every day", 86_400_000L),
    SEVEN_DAYS("Every 7 days", 7 * 86_400_000L),
    THIRTY_DAYS("Every 30 days", 30 * 86_400_000L),
}
