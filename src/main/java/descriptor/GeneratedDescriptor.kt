/*
 * Describes a class-kind structure with a fixed element count. The element names are filled in
 * index order by repeated addElement calls. The name-to-index map behind serialNames is built only
 * when the last element is added. Hashing and equality use the name, the type parameters and the
 * serial names and kinds of the element descriptors, and never the element names or optional
 * flags.
 */
package descriptor

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.CachedNames
import kotlinx.serialization.internal.GeneratedSerializer

internal open class GeneratedDescriptor(
    val name: String,
    val generatedSerializer: GeneratedSerializer<*>?
    , final override val elementsCount : Int
) : SerialDescriptor, CachedNames {

    /**
     * Every slot starts as a placeholder, so the cast holds and getElementName never returns null,
     * even before addElement.
     */
    private val elementNames: Array<String> = arrayOfNulls<String>(elementsCount).apply {
        fill("[UNINITIALIZED]")
    } as Array<String>
    private val elementAnnotations = arrayOfNulls<MutableList<Any>>(elementsCount)
    private val elementOptional = BooleanArray(elementsCount)
    private var indexMap : Map<String, Int> = emptyMap()
    /**
     * Holds the index of the last added element, where -1 means none, so the first addElement
     * writes slot 0.
     */
    private var position: Int = -1

    /**
     * With PUBLICATION, concurrent first reads may each compute a value, but only one is kept.
     */
    private val childDescriptors: Lazy<Array<kotlinx.serialization.KSerializer<*>>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        DescriptorUtils.EMPTY_SERIALIZERS
    }
    private val typeParameterDescriptors = lazy(LazyThreadSafetyMode.PUBLICATION) {
        emptyArray<SerialDescriptor>()
    }
    /**
     * Computed once and cached. Element names are not among its inputs, so later addElement calls
     * leave it unchanged.
     */
    private val hashCodeValue = lazy(
        LazyThreadSafetyMode.PUBLICATION
    ) {
        DescriptorUtils.compositeHashCode(this, typeParameterDescriptors.value)
    }

    final override val serialName: String get() = name

    override val kind: SerialKind get() = StructureKind.CLASS

    /**
     * The key set of indexMap, which stays empty until the last addElement replaces the map.
     */
    final override val serialNames: Set<String> get() = indexMap.keys

    final override fun getElementName(index: Int): String = elementNames[index]

    final override fun isElementOptional(index: Int) = elementOptional[index]

    override fun getElementDescriptor(index: Int): SerialDescriptor = childDescriptors.value[index].descriptor

    override fun hashCode(): Int = hashCodeValue.value

    final override val isNullable: Boolean get() = false

    /**
     * Element names are not compared, so two descriptors that differ only in field names are
     * equal, which matches hashCode's inputs.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedDescriptor) return false
        if (name != other.serialName) return false
        if (!typeParameterDescriptors.value.contentEquals(other.typeParameterDescriptors.value)) return false
        if (elementsCount != other.elementsCount) return false
        for (i in 0 until elementsCount) {
            if (getElementDescriptor(i).serialName != other.getElementDescriptor(i).serialName) return false
            if (getElementDescriptor(i).kind != other.getElementDescriptor(i).kind) return false
        }
        return true
    }

    /**
     * Call at most elementsCount times; one more call throws ArrayIndexOutOfBoundsException. Until
     * the last call, serialNames is an empty set.
     */
    fun addElement(name: String) {
        ++position
        elementNames[position] = name
        elementOptional[position] = false
        elementAnnotations[position] = null

        // Once every element is added, build the name-to-index lookup
        if (position == elementsCount - 1) {
            // For example, with elementsCount 2, addElement("a") then addElement("b") reaches
            // position 1 and builds {a=0, b=1}. With a duplicate name, the later index wins.
            indexMap = hashMapOf<String, Int>().apply {
                for (i in elementNames.indices) {
                    put(elementNames[i], i)
                }
            }
        }
    }

    override fun toString(): String {
        return (0 until elementsCount).joinToString(", ", "$name(", ")") { i ->
            getElementName(i) + ": ${getElementDescriptor(i).serialName}"
        }
    }
}
