// Stand-in for Compose's TextUnit packing.
package textunit

object TextUnitMath {
    /** The unit [type] (in the high 32 bits) with the bits of [value] in the low 32 bits. */
    fun pack(type: Long, value: Float): Long = type or (value.toRawBits().toLong() and 0xffffffffL)
}
