/*
 * Marks a descriptor as nullable by appending "?" to its name and reporting isNullable as true.
 * Every element query forwards to the original. Equality and hashing depend only on the original,
 * so a wrapper never equals the descriptor it wraps.
 */
package descriptor

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.internal.CachedNames

internal class NullableDescriptor(private val original: SerialDescriptor) : SerialDescriptor, CachedNames {

    /**
     * For example, "Foo" becomes "Foo?".
     */
    val name = original.serialName + "?"

    override val serialName: String get() = name

    /**
     * Captured once. For a GeneratedDescriptor this is its indexMap key set at this moment, so
     * wrapping it before its last addElement leaves this set empty.
     */
    private val elementNames = DescriptorUtils.elementNamesOf(original)

    override val isNullable: Boolean get() = true

    override fun equals(other: Any?): Boolean {
        return other is NullableDescriptor && original == other.original
    }

    override fun hashCode(): Int {
        // Two wrappers of equal originals get the same hash, in line with equals.
        return original.hashCode() * 31
    }

    override fun toString(): String {
        return "$original?"
    }

    override val kind: SerialKind get() = original.kind

    override val elementsCount: Int get() = original.elementsCount

    override val serialNames: Set<String> get() = elementNames

    override fun getElementName(index: Int): String = original.getElementName(index)

    override fun getElementIndex(name: String): Int = original.getElementIndex(name)

    override fun getElementAnnotations(index: Int): List<Annotation> = original.getElementAnnotations(index)

    override fun isElementOptional(index: Int): Boolean = original.isElementOptional(index)

    override fun getElementDescriptor(index: Int): SerialDescriptor = original.getElementDescriptor(index)
}
