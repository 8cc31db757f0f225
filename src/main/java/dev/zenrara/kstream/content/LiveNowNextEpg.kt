package dev.zenrara.kstream.content

/** The programme on a live channel now and the one after it; either may be unknown. */
data class LiveNowNextEpg(
    val now: LiveProgramInfo?,
    val next: LiveProgramInfo?,
)
