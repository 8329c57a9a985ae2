// Stand-in for Compose text style: decorations and the text foreground.
package style

data class TextDecoration(val mask: Int) {
    companion object {
        val None = TextDecoration(0)
    }
}

/** A text foreground: a packed colour, or a brush painted with an alpha. */
class Foreground(private val color: Long, private val brush: Any? = null, private val alpha: Float = 1f) {
    fun color(): Long = color
    fun brush(): Any? = brush
    fun alpha(): Float = alpha
}

object UnspecifiedForeground {
    /** The foreground with no colour (16) and no brush. */
    val instance = Foreground(16L)
}
