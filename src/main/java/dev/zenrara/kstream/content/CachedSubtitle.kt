/*
 * Pairs a subtitle's Uri with its language and file name.
 */
package dev.zenrara.kstream.content

import android.net.Uri

data class CachedSubtitle(val uri: Uri, val language: String, val fileName: String)
