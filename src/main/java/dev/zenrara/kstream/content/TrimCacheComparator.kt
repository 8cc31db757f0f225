package dev.zenrara.kstream.content

import java.io.File

/** Orders files by last modification time, oldest first. */
class TrimCacheComparator : Comparator<File> {
    /**
     * lastModified is 0 for missing files, so they sort first.
     */
    override fun compare(o1: File, o2: File): Int =
        o1.lastModified().compareTo(o2.lastModified())
}
