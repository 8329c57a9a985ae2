// Stand-in for Compose geometry: rectangles.
package shapes

data class Rect(val left: Float, val top: Float, val right: Float, val bottom: Float)

object RectFactory {
    /** The rectangle at [offset] of [size], both packed as float bits (x or width high, y or height low). */
    fun fromOffsetAndSize(offset: Long, size: Long): Rect {
        val x = Float.fromBits((offset shr 32).toInt())
        val y = Float.fromBits(offset.toInt())
        return Rect(x, y, x + Float.fromBits((size shr 32).toInt()), y + Float.fromBits(size.toInt()))
    }
}
