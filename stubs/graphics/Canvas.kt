// Stand-in for Compose graphics: a recording canvas, paint, packed colours and shadows.
package graphics

import shapes.Rect
import kotlin.math.roundToInt

/** A canvas that records each operation drawn on it, in order, in [ops]. */
class Canvas {
    val ops = ArrayList<String>()

    fun save() { ops += "save" }
    fun restore() { ops += "restore" }
    fun drawPath(path: Rect, paint: Paint) { ops += "path $path color=${java.lang.Long.toHexString(paint.color)}" }
    fun drawText(text: String, how: String) { ops += "text $text $how" }

    companion object {
        fun clipRect(canvas: Canvas, rect: Rect) { canvas.ops += "clip $rect" }
    }
}

class Paint {
    @JvmField var color = 0L
    fun setColor(color: Long) { this.color = color }
}

/** An sRGB colour packed as ARGB in the high 32 bits. */
class Color(val value: Long) {
    companion object {
        /** Opaque black. */
        const val Default = 0xFF000000L shl 32

        fun alpha(color: Long): Float = ((color ushr 56) and 0xFF) / 255f

        /** [color] with [alpha]; mask 14 keeps its red, green and blue. */
        fun copy(color: Long, alpha: Float, mask: Int): Long =
            ((alpha * 255).roundToInt().toLong() shl 56) or (color and 0x00FFFFFF00000000L)
    }
}

data class Shadow(val color: Long, val blur: Float) {
    companion object {
        val None = Shadow(0L, 0f)
    }
}
