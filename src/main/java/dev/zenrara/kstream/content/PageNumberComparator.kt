/*
 * Orders pairs by their integer first element; a null pair throws.
 */
package dev.zenrara.kstream.content

class PageNumberComparator<T> : Comparator<Pair<Int, T>> {
    override fun compare(o1: Pair<Int, T>?, o2: Pair<Int, T>?): Int =
        compareValues(o1!!.first, o2!!.first)
}
