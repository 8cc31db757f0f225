/*
 * Map-backed Preferences with a freeze flag. Each mutator calls checkNotFrozen first, so a frozen
 * instance rejects every change. Byte arrays are copied when stored and when read, sets are stored
 * as unmodifiable copies, and equality and hashing compare byte arrays by content.
 */
package preferences

import androidx.datastore.preferences.core.AtomicBoolean
import androidx.datastore.preferences.core.Preferences
import java.util.Collections

internal class MutablePreferences(
    private val map: MutableMap<Preferences.Key<*>, Any>,
    isFrozen: Boolean
) : Preferences() {
    private val frozen = AtomicBoolean(isFrozen)

    constructor(isFrozen: Boolean) : this(mutableMapOf(), isFrozen)

    /**
     * Returns a new unmodifiable LinkedHashMap that keeps insertion order. Its capacity is at
     * least 16, and each byte array in it is a separate copy.
     */
    override fun asMap(): Map<Preferences.Key<*>, Any> =
        map.mapValues { (_, v) -> if (v is ByteArray) v.copyOf() else v }
            .toMap(LinkedHashMap(maxOf(map.size, 16)))
            .let { Collections.unmodifiableMap(it) }

    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: Preferences.Key<T>): T? =
        when (val v = map[key]) {
            is ByteArray -> v.copyOf() as T
            else -> v as? T
        }

    fun checkNotFrozen() {
        if (frozen.get()) error("Do mutate preferences once returned to DataStore.")
    }

    fun remove(key: Preferences.Key<*>) {
        checkNotFrozen()
        map.remove(key)
    }

    fun <T> set(key: Preferences.Key<T>, value: T) {
        setUnchecked(key, value)
    }

    fun setUnchecked(key: Preferences.Key<*>, value: Any?) {
        checkNotFrozen()
        when (value) {
            // A null value removes the key instead of storing null.
            null -> remove(key)
            is Set<*> -> map[key] = Collections.unmodifiableSet(value.toMutableSet())
            is ByteArray -> map[key] = value.copyOf()
            else -> map[key] = value
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other !is MutablePreferences) return false
        val otherMap = other.map
        if (otherMap === this.map) return true
        // Equal sizes plus every one of the other map's entries matching here means the key sets
        // match too.
        if (otherMap.size != map.size) return false
        return otherMap.all { (k, v) ->
            val thisV = map[k] ?: return false
            if (v is ByteArray) {
                thisV is ByteArray && v.contentEquals(thisV)
            } else {
                v == thisV
            }
        }
    }

    /**
     * Only the values are summed and the keys are ignored. The sum does not depend on order, which
     * fits the content-based equals.
     */
    override fun hashCode(): Int =
        map.entries.fold(0) { acc, (_, v) -> acc + (if (v is ByteArray) v.contentHashCode() else v.hashCode()) }

    override fun toString(): String = map.entries.joinToString(",\n", "{\n", "\n}", transform = PreferenceEntryFormatter)
}
