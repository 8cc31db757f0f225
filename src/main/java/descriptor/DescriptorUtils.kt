/*
 * Holds stateless helpers for the descriptor classes. GeneratedDescriptor hashes itself through
 * compositeHashCode, and NullableDescriptor builds its name set through elementNamesOf. The
 * empty-array constants let callers share one instance instead of allocating a new one.
 */
package descriptor

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.CachedNames

import java.util.HashSet
import kotlin.jvm.internal.ClassReference
import kotlin.reflect.KClass

internal object DescriptorUtils {

    /**
     * Returned by toDescriptorArray for null or empty lists, so those calls never allocate.
     */
    val EMPTY_DESCRIPTORS: Array<SerialDescriptor> = emptyArray()

    val EMPTY_SERIALIZERS: Array<kotlinx.serialization.KSerializer<*>> = emptyArray()

    /**
     * CachedNames descriptors hand back their own set as is. Any other descriptor is rebuilt by
     * asking getElementName for each index.
     */
    fun elementNamesOf(descriptor: SerialDescriptor): Set<String> = when(descriptor) {
        is CachedNames -> descriptor.serialNames
        else -> {
            // Duplicate names collapse, so the set can be smaller than elementsCount.
            val result = HashSet<String>(descriptor.elementsCount)
            repeat(descriptor.elementsCount) {
                result += descriptor.getElementName(it)
            }
            result
        }
    }

    fun List<SerialDescriptor>?.toDescriptorArray(): Array<SerialDescriptor> {
        // Null and empty both map to the same shared array.
        if (this == null || this.isEmpty()) return EMPTY_DESCRIPTORS
        return this.toTypedArray()
    }

    // Combines the name, the type parameters, the element names and the element kinds
    fun compositeHashCode(descriptor: SerialDescriptor, typeParamsDescriptors: Array<SerialDescriptor>): Int {
        // When elementsCount is 0, the ranges below are empty and both partial hashes stay 1. The result is
        // then 31 * (31 * base + 1) + 1.
        var result: Int = 31 * descriptor.serialName.hashCode() + typeParamsDescriptors.contentHashCode()
        var namesHash = 1
        // The hash reads the element descriptors' serial names, not the element names from
        // getElementName. Renaming a field therefore leaves it unchanged, while reordering
        // differently typed elements usually changes it.
        IntRange(0, descriptor.elementsCount - 1).forEach {
            namesHash = 31 * namesHash + descriptor.getElementDescriptor(it).serialName.hashCode()
        }
        var kindsHash = 1
        IntRange(0, descriptor.elementsCount - 1).forEach {
            kindsHash = 31 * kindsHash + descriptor.getElementDescriptor(it).kind.hashCode()
        }
        result = 31 * result + namesHash
        result = 31 * result + kindsHash
        return result
    }

    fun throwSubtypeNotRegistered(subClass: String?, baseClass: KClass<*>) : Nothing {
        val baseClassReference = baseClass as ClassReference
        val scopePart = "in the polymorphic scope of '${baseClassReference.simpleName}'"

        // A null subClass means no discriminator was read, which gets a shorter message than a
        // named but unregistered subclass.
        val message: String = if (subClass == null) {
            """Class discriminator was missing and no default serializers were registered $scopePart."""
        } else
            """Serializer for subclass '$subClass' is not found $scopePart.
Check if class with serial name '$subClass' exists and serializer is registered in a corresponding SerializersModule.
To be registered automatically, class '$subClass' has to be '@Serializable', and the base class '${baseClassReference.simpleName}' has to be sealed and '@Serializable'."""

        // Always throws, which is why the return type is Nothing.
        throw kotlinx.serialization.SerializationException(message)
    }
}
