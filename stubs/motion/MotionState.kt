// Stand-in for Compose animation: a running motion and a spec built from geometry input.
package motion

import geometry.GeometryInput

data class MotionSpec(val input: GeometryInput, val velocity: Float)

/** Moves from [from] to [to]; [fraction] is how far it has got. */
class MotionState(private val from: Float, private val to: Float, val fraction: Float) {
    fun currentValue() = from + (to - from) * fraction
}
