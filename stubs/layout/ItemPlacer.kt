// Stand-in for Compose layout: measured items, measure scopes and a placement scope that records placements.
package layout

import units.DensityScope

/** A measured item. */
class LayoutScope(val width: Int, val height: Int)

interface LayoutInfoScope {
    fun isVertical(): Boolean
}

class MeasureContext(density: Float, private val vertical: Boolean = false) : DensityScope(density), LayoutInfoScope {
    override fun isVertical(): Boolean = vertical
}

/** Places items in a parent [parentWidth] wide; relative placements mirror in right-to-left layouts. */
class ItemPlacer(val parentWidth: Int, val rtl: Boolean = false) {
    val placements = ArrayList<Triple<LayoutScope, Int, Int>>()

    companion object {
        fun place(placer: ItemPlacer, item: LayoutScope, x: Int, y: Int) {
            placer.placements += Triple(item, x, y)
        }

        fun placeRelative(placer: ItemPlacer, item: LayoutScope, x: Int, y: Int) =
            place(placer, item, if (placer.rtl) placer.parentWidth - x - item.width else x, y)
    }
}
