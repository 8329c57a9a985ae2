// Stand-in for Stripe UI core's dropdown menu position provider.
package com.stripe.android.ui.core.elements.menu

import unit.PixelRect

object DropdownMenuPositionProvider {
    /** Places the menu's size just below the anchor, aligned to its left edge. */
    fun a(anchor: PixelRect, menu: PixelRect): PixelRect =
        PixelRect(anchor.left, anchor.bottom, anchor.left + menu.right - menu.left, anchor.bottom + menu.bottom - menu.top)
}
