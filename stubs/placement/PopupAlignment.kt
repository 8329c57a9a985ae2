// Stand-in for Compose's popup placement along one axis.
package placement

object PopupAlignment {
    /**
     * Places a popup of [size] at [position] (its start edge when [startAligned], else its end edge)
     * and keeps it inside [windowSize] where it fits.
     */
    fun align(position: Int, size: Int, windowSize: Int, startAligned: Boolean): Int {
        val start = if (startAligned) position else position - size
        return start.coerceIn(0, maxOf(0, windowSize - size))
    }
}
