// Stand-in for Stripe Link's animation helpers.
package com.stripe.android.link.utils

import unit.PixelSize

object AnimationsKt {
    /** The size change that an animation from one size to another covers. */
    fun a(from: PixelSize, to: PixelSize): PixelSize = PixelSize(to.width - from.width, to.height - from.height)
}
