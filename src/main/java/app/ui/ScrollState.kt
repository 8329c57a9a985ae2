package app.ui

/** The axis a scrollable moves along. */
enum class Orientation { Vertical, Horizontal }

/** A scrollable's direction: deltas are negated unless [reverse]; [metrics] maps them onto the axis. */
class ScrollState(val reverse: Boolean, val metrics: ScrollMetrics)

/** Fling settings (the scroll step does not read them). */
class FlingConfig

/** The scope of a running scroll animation, driving [axis]. */
class ScrollAnimationScope(val axis: ScrollAxis)

/** Maps scroll amounts to packed offsets (x in the high 32 bits, y in the low, as float bits) on one axis. */
class ScrollMetrics(val orientation: Orientation) {
    /** The offset that moves [v] along the axis. */
    fun fromFloat(v: Float): Long {
        // The mask stops a negative float's bits from sign-extending into the high half; e.g. 1f
        // becomes 0x3F800000, and 0x3F800000_00000000 when horizontal.
        val bits = v.toRawBits().toLong() and 0xFFFFFFFFL
        return if (orientation == Orientation.Horizontal) bits shl 32 else bits
    }

    /** The offset's part along the axis (the cross-axis part dropped). */
    fun toDistance(offset: Long): Long = fromFloat(fromDistance(offset))

    /** The offset's amount along the axis. */
    fun fromDistance(offset: Long): Float =
        Float.fromBits((if (orientation == Orientation.Horizontal) offset shr 32 else offset).toInt())
}

/** A position that can move between 0 and [max]. */
class ScrollPosition(var value: Float, val max: Float)

/** Moves a [ScrollPosition] by offsets along [metrics]' axis. */
class ScrollAxis(val metrics: ScrollMetrics, val state: ScrollPosition) {
    /** Moves [position] by [delta] within its bounds and returns the offset actually moved. */
    fun consume(position: ScrollPosition, delta: Long, source: Int): Long {
        // Clamping stops the position at a bound; e.g. value 90, max 100 and a delta of 30 move it
        // to 100.
        val next = (position.value + metrics.fromDistance(delta)).coerceIn(0f, position.max)
        // Taken after clamping, so the returned offset is smaller than the delta whenever a bound
        // is hit (10 rather than 30 above).
        val used = next - position.value
        position.value = next
        return metrics.fromFloat(used)
    }
}
