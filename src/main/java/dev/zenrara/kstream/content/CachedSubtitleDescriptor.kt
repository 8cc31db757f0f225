/*
 * Keys a subtitle by media key and language; usable only within this file.
 */
package dev.zenrara.kstream.content

private data class CachedSubtitleDescriptor(val mediaKey: String, val language: String)
