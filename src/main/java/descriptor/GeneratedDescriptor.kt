package descriptor

/**
 * Element names start as a placeholder and get their real values from addElement, one per call, in
 * order.
 */
internal open class GeneratedDescriptor(
    val name: String,
    val kind: s1.l_2
    , val elementsCount : Int
) : t5.f_2, v5.f_2 {

    /**
     * The unchecked cast holds because fill leaves no null slots.
     */
    private val elementNames: Array<String> = arrayOfNulls<String>(elementsCount).apply {
        fill("[UNINITIALIZED]")
    } as Array<String>
    private val elementAnnotations = arrayOfNulls<MutableList<Any>>(elementsCount)
    private val elementOptional = BooleanArray(elementsCount)
    private var indexMap : Map<String, Int> = emptyMap()
    private var position: Int = -1

    private val childDescriptors: Lazy<Array<kotlinx.serialization.KSerializer<*>>> = lazy(LazyThreadSafetyMode.PUBLICATION) {
        DescriptorUtils.EMPTY_SERIALIZERS
    }
    private val typeParameterDescriptors = lazy(LazyThreadSafetyMode.PUBLICATION) {
        emptyArray<t5.f_2>()
    }
    /**
     * PUBLICATION may run the initializer on several threads at once, but only the first result is
     * stored and returned afterwards.
     */
    private val hashCodeValue = lazy(
        LazyThreadSafetyMode.PUBLICATION
    ) {
        DescriptorUtils.compositeHashCode(this, typeParameterDescriptors.value)
    }

    final override fun a(): String = name

    override fun d(): z4.a_2 = t5.h_2.b
    final override fun e(): Int = elementsCount

    final override fun b(): Set<String> = indexMap.keys

    final override fun f(index: Int): String = elementNames[index]

    final override fun h(index: Int) = elementOptional[index]

    override fun g(index: Int): t5.f_2 = childDescriptors.value[index].c()

    override fun hashCode(): Int = hashCodeValue.value

    final override fun c(): Boolean = false

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedDescriptor) return false
        if (name != other.a()) return false
        if (!typeParameterDescriptors.value.contentEquals(other.typeParameterDescriptors.value)) return false
        if (elementsCount != other.e()) return false
        for (i in 0 until elementsCount) {
            if (g(i).a() != other.g(i).a()) return false
            if (g(i).d() != other.g(i).d()) return false
        }
        return true
    }

    /**
     * Call at most elementsCount times; one more call throws ArrayIndexOutOfBoundsException. Until
     * the last call, b() returns an empty set.
     */
    fun addElement(name: String) {
        ++position
        elementNames[position] = name
        elementOptional[position] = false
        elementAnnotations[position] = null

        // Once every element is added, build the name-to-index lookup
        if (position == elementsCount - 1) {
            // For duplicate names, put keeps the later index, so the map can hold fewer entries
            // than elementsCount.
            indexMap = hashMapOf<String, Int>().apply {
                for (i in elementNames.indices) {
                    put(elementNames[i], i)
                }
            }
        }
    }

    override fun toString(): String {
        return (0 until elementsCount).joinToString(", ", "$name(", ")") { i ->
            f(i) + ": ${g(i).a()}"
        }
    }
}
