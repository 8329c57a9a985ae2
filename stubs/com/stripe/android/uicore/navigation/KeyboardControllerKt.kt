// Stand-in for Stripe's keyboard controller.
package com.stripe.android.uicore.navigation

import android.view.View
import c0.I_2
import c0.a0_2

object KeyboardControllerKt {
    /** Route: the view, the composer and the value. */
    fun a(view: View, composer: a0_2, value: I_2) = Triple(view, composer, value)
}
