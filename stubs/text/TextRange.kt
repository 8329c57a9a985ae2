// Stand-in for Compose text: packed ranges, span styles, and a monospaced layout with its painter.
package text

import drawing.FillStyle
import graphics.Canvas
import graphics.Shadow
import shapes.Rect
import style.Foreground
import style.TextDecoration
import kotlin.math.roundToInt

/** A text range packed in a Long: start in the high 32 bits, end in the low 32 bits. */
class TextRange(val packed: Long) {
    companion object {
        /** The empty range at 0. */
        const val cursorDefault = 0L
        fun pack(start: Int, end: Int): Long = (start.toLong() shl 32) or (end.toLong() and 0xFFFFFFFFL)
        fun start(p: Long): Int = (p shr 32).toInt()
        fun end(p: Long): Int = p.toInt()
        fun min(p: Long): Int = minOf(start(p), end(p))
        fun max(p: Long): Int = maxOf(start(p), end(p))
        fun collapsed(p: Long): Boolean = start(p) == end(p)
    }
}

/** A value annotating the text from [start] to [end]. */
data class TextRangeHolder(val start: Int, val end: Int, val value: Any?)

/** A span style; [defaults] marks the fields left at their defaults, one bit each. */
data class CursorState(
    val color: Long, val fontSize: Long, val fontWeight: Any?, val fontStyle: Any?, val synthesis: Any?,
    val family: Any?, val features: Any?, val letterSpacing: Long, val baselineShift: Any?, val transform: Any?,
    val locales: Any?, val background: Long, val decoration: Any?, val shadow: Any?, val defaults: Int
)

/** How text is painted; [background] 16 means unset. */
class SpanStyle(
    val foreground: Foreground, val textDecoration: TextDecoration? = null, val shadow: Shadow? = null,
    val drawStyle: FillStyle? = null, val background: Long = 16L
)

class TextStyle(val spanStyle: SpanStyle) {
    fun backgroundColor(): Long = spanStyle.background
}

/** What a layout was made from; [overflow] 3 lets text overflow its bounds. */
class LayoutInput(val style: TextStyle, val overflow: Int)

/** Text laid out in lines split at '\n', each character [charWidth] wide, each line [lineHeight] high. */
class MultiParagraph(val text: String, val maxLines: Int = Int.MAX_VALUE, val charWidth: Float = 10f, val lineHeight: Float = 20f) {
    val lines = text.split('\n')
    val width: Float get() = lines.maxOf { it.length } * charWidth
    val height: Float get() = minOf(lines.size, maxLines) * lineHeight
    val didExceedMaxLines: Boolean get() = lines.size > maxLines

    fun lineOf(offset: Int): Int = text.take(offset).count { it == '\n' }
    fun lineStart(line: Int): Int = lines.take(line).sumOf { it.length + 1 }
    fun xOf(offset: Int): Float = (offset - lineStart(lineOf(offset))) * charWidth

    companion object {
        fun paintWithBrush(p: MultiParagraph, canvas: Canvas, brush: Any, alpha: Float, shadow: Shadow, decoration: TextDecoration, style: FillStyle) =
            canvas.drawText(p.text, "brush=$brush alpha=$alpha $shadow $decoration $style")

        fun paintWithColor(p: MultiParagraph, canvas: Canvas, color: Long, shadow: Shadow, decoration: TextDecoration, style: FillStyle) =
            canvas.drawText(p.text, "color=${java.lang.Long.toHexString(color)} $shadow $decoration $style")
    }
}

/** A layout of [multiParagraph] in a box of [size] (width in the high 32 bits, height in the low). */
class TextLayoutResult(val input: LayoutInput, val multiParagraph: MultiParagraph, val size: Long) {
    /** The box from the start offset's caret to the end offset's caret, over the lines between them. */
    fun getPathForRange(start: Int, end: Int): Rect = multiParagraph.run {
        // Compose returns a path that follows the selection on each line; this stub gives one
        // rectangle from the start caret to the end caret.
        Rect(xOf(start), lineOf(start) * lineHeight, xOf(end), (lineOf(end) + 1) * lineHeight)
    }

    /** The offset nearest a position packed as float bits, x high and y low. */
    fun offsetForPosition(position: Long): Int = multiParagraph.run {
        val line = (Float.fromBits(position.toInt()) / lineHeight).toInt().coerceIn(0, lines.lastIndex)
        lineStart(line) + (Float.fromBits((position shr 32).toInt()) / charWidth).roundToInt().coerceIn(0, lines[line].length)
    }
}
