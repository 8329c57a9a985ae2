// Stand-in for Compose unit types: pixel offsets and bounds, layout direction, text units, velocities, packed sizes, keyed scopes and density.
package units

import kotlin.math.roundToInt
import textunit.TextUnitMath

/** x in the high 32 bits, y in the low 32 bits. */
data class PixelOffset(val packedValue: Long)

data class PixelBounds(val left: Int, val top: Int, val right: Int, val bottom: Int)

enum class LayoutDir { Ltr, Rtl }

object TextUnits {
    val unspecified = TextUnitMath.pack(0L, Float.NaN)
}

object UnitTypes {
    fun same(a: Long, b: Long) = a == b
}

/** Reads a velocity packed as two float bit patterns, x in the high half. */
object VelocityBits {
    fun x(packed: Long) = Float.fromBits((packed shr 32).toInt())

    fun y(packed: Long) = Float.fromBits(packed.toInt())

    fun format(packed: Long) = "(${x(packed)}, ${y(packed)}) px/sec"
}

/** Width and height as float bits in one long, width in the high half. */
data class SizeValue(val width: Float, val height: Float) {
    fun packed() = (width.toRawBits().toLong() shl 32) or (height.toRawBits().toLong() and 0xffffffffL)
}

data class PackedSize(val packed: Long)

/** Values by key. */
class UnitScope(private val values: Map<Any, Any?>) {
    fun lookup(key: Any): Any? = values[key]
}

open class DensityScope(val density: Float) {
    fun roundToPx(dp: Float): Int = (dp * density).roundToInt()
}
