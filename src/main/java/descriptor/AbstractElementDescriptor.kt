package descriptor

internal abstract class AbstractElementDescriptor(val elementDescriptor: t5.f_2): t5.f_2 {
    final override fun c(): Boolean = false

    final override fun d(): z4.a_2 = t5.h_2.c

    /**
     * e() reports 1, but g and h accept any non-negative index. g returns the same element
     * descriptor for every index, and h returns false for every index.
     */
    final override fun e(): Int = 1

    final override fun f(index: Int): String = index.toString()

    final override fun g(index: Int): t5.f_2 {
        require(index >= 0) { "Illegal index $index, ${a()} expects only non-negative indices" }
        return elementDescriptor
    }

    final override fun h(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, ${a()} expects only non-negative indices" }
        return false
    }

    final override fun hashCode(): Int = elementDescriptor.hashCode() * 31 + a().hashCode()

    final override fun toString() = "${a()}($elementDescriptor)"

    /**
     * Two subclasses count as equal when their a() values match and they wrap equal element
     * descriptors.
     */
    final override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AbstractElementDescriptor) return false
        return elementDescriptor == other.elementDescriptor && a() == other.a()
    }

}
