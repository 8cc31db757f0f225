/*
 * Groups a chosen subtitle's file name, language, label and millisecond offset.
 */
package app.ui2

internal data class ResolvedSubtitlePersistence(
    val subtitleFileName: String?,
    val subtitleLanguage: String?,
    val subtitleLabel: String?,
    val subtitleOffsetMs: Long,
)
