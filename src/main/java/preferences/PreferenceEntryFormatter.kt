/*
 * Renders one preference entry as an indented "name = value" line. Byte arrays are listed element
 * by element, separated by commas.
 */
package preferences

import androidx.datastore.preferences.core.Preferences

internal object PreferenceEntryFormatter : (Map.Entry<Preferences.Key<*>, Any>) -> CharSequence {
    override fun invoke(e: Map.Entry<Preferences.Key<*>, Any>): CharSequence =
        "  ${e.key.name} = ${if (e.value is ByteArray) (e.value as ByteArray).joinToString(", ") else e.value}"
}
