// Stand-in for Compose's pointer input change.
package pointer

/** A pointer change at [position] (float bits, x high, y low). */
class UpdateState(val position: Long) {
    var isConsumed = false
        private set

    fun consume() { isConsumed = true }
}
