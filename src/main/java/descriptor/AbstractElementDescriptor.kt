package descriptor

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

internal abstract class AbstractElementDescriptor(val elementDescriptor: SerialDescriptor): SerialDescriptor {
    final override val isNullable: Boolean get() = false

    final override val kind: SerialKind get() = StructureKind.LIST

    /**
     * elementsCount reports 1, but getElementDescriptor and isElementOptional accept any non-negative index.
     * getElementDescriptor returns the same element descriptor for every index, and isElementOptional returns false for every index.
     */
    final override val elementsCount: Int get() = 1

    final override fun getElementName(index: Int): String = index.toString()

    final override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return elementDescriptor
    }

    final override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    final override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + serialName.hashCode()

    final override fun toString() = "$serialName($elementDescriptor)"

    /**
     * Two subclasses count as equal when their serialName values match and they wrap equal element
     * descriptors.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractElementDescriptor) return false
        return elementDescriptor == other.elementDescriptor && serialName == other.serialName
    }

}
