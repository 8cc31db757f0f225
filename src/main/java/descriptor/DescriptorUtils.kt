package descriptor

import java.util.HashSet

internal object DescriptorUtils {

    val EMPTY_DESCRIPTORS: Array<t5.f_2> = emptyArray()

    val EMPTY_SERIALIZERS: Array<kotlinx.serialization.KSerializer<*>> = emptyArray()

    fun elementNamesOf(descriptor: t5.f_2): Set<String> = when(descriptor) {
        is v5.f_2 -> descriptor.b()
        else -> {
            // Duplicate names collapse, so the set can be smaller than e().
            val result = HashSet<String>(descriptor.e())
            repeat(descriptor.e()) {
                result += descriptor.f(it)
            }
            result
        }
    }

    fun List<t5.f_2>?.toDescriptorArray(): Array<t5.f_2> {
        // Null and empty lists both get the one shared empty array instead of a new allocation.
        if (this == null || this.isEmpty()) return EMPTY_DESCRIPTORS
        return this.toTypedArray()
    }

    // Combines the name, the type parameters, the element names and the element kinds
    fun compositeHashCode(descriptor: t5.f_2, typeParamsDescriptors: Array<t5.f_2>): Int {
        // When e() is 0, the ranges below are empty and both partial hashes stay 1. The result is
        // then 31 * (31 * base + 1) + 1.
        var result: Int = 31 * descriptor.a().hashCode() + typeParamsDescriptors.contentHashCode()
        var namesHash = 1
        IntRange(0, descriptor.e() - 1).forEach {
            namesHash = 31 * namesHash + descriptor.g(it).a().hashCode()
        }
        var kindsHash = 1
        IntRange(0, descriptor.e() - 1).forEach {
            kindsHash = 31 * kindsHash + descriptor.g(it).d().hashCode()
        }
        result = 31 * result + namesHash
        result = 31 * result + kindsHash
        return result
    }

    fun throwSubtypeNotRegistered(subClass: String?, baseClass: e5.c_2) : Nothing {
        // If baseClass is of any other type, this cast throws ClassCastException before the
        // message is built.
        val baseClassReference = baseClass as kotlin.jvm.internal.f_2
        val scopePart = "in the polymorphic scope of '${baseClassReference.c()}'"

        // A null subClass means no discriminator was read, so the shorter message applies.
        val message: String = if (subClass == null) {
            """Class discriminator was missing and no default serializers were registered $scopePart."""
        } else
            """Serializer for subclass '$subClass' is not found $scopePart.
Check if class with serial name '$subClass' exists and serializer is registered in a corresponding SerializersModule.
To be registered automatically, class '$subClass' has to be '@Serializable', and the base class '${baseClassReference.c()}' has to be sealed and '@Serializable'."""

        throw kotlinx.serialization.SerializationException(message)
    }
}
