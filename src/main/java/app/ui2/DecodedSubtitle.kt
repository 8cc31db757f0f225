/*
 * Pairs a subtitle text with a Charset; equality compares both.
 */
package app.ui2

import java.nio.charset.Charset

internal data class DecodedSubtitle(
    val text: String,
    val charset: Charset,
)
