// Stand-in for the bottom sheet's anchored drag state and spacing.
package sheets

import app.ui.Orientation
import runtime.MutableState

object Spacing {
    const val widthThreshold = 160f
    const val wideGap = 16f
    const val narrowGap = 8f
}

/** Anchor positions by value; NaN for a value without one. */
class Anchors(private val positions: Map<Any?, Float>) {
    fun positionOf(value: Any?): Float = positions[value] ?: Float.NaN
}

class DragState(private val anchors: Anchors, target: Any?) {
    val targetValue = MutableState(target)
    var offset = Float.NaN

    fun anchors(): Anchors = anchors

    fun requireOffset(): Float {
        check(!offset.isNaN()) { "The offset was read before being initialized." }
        return offset
    }
}

class ScrollStateHolder(val dragState: DragState, val orientation: Orientation)
