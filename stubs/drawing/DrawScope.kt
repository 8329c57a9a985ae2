// Stand-in for Compose drawing: the draw scope around a canvas, and draw styles.
package drawing

import graphics.Canvas

class DrawScope(canvas: Canvas) {
    val drawContext = DrawContext(canvas)
}

class DrawContext(val canvas: Canvas)

/** A draw style: fill when [strokeWidth] is 0, else a stroke that wide. */
data class FillStyle(val strokeWidth: Float) {
    companion object {
        val Default = FillStyle(0f)
    }
}
