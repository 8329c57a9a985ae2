// Stand-in for Compose's PopupPositionProvider.
package popup

import units.LayoutDir
import units.PixelBounds

interface PopupPositioner {
    /**
     * Sizes and the returned offset are plain packed longs here, where Compose uses IntSize and
     * IntOffset.
     */
    fun calculatePosition(anchorBounds: PixelBounds, windowSize: Long, layoutDirection: LayoutDir, popupContentSize: Long): Long
}
