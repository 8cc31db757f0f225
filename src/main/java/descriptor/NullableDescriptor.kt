package descriptor

internal class NullableDescriptor(private val original: t5.f_2) : t5.f_2, v5.f_2 {

    /**
     * Built once from original, e.g. "Foo" gives "Foo?".
     */
    val name = original.a() + "?"

    override fun a(): String = name

    private val elementNames = DescriptorUtils.elementNamesOf(original)

    override fun c(): Boolean = true

    /**
     * Equal only to another NullableDescriptor around an equal original, never to original itself.
     */
    override fun equals(other: Any?): Boolean {
        return other is NullableDescriptor && original == other.original
    }

    override fun hashCode(): Int {
        // The factor of 31 keeps this hash apart from the wrapped descriptor's own hash.
        return original.hashCode() * 31
    }

    override fun toString(): String {
        return "$original?"
    }

    override fun d(): z4.a_2 = original.d()

    override fun e(): Int = original.e()

    override fun b(): Set<String> = elementNames

    override fun f(index: Int): String = original.f(index)

    override fun h(index: Int): Boolean = original.h(index)

    override fun g(index: Int): t5.f_2 = original.g(index)
}
