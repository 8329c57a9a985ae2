// Stand-in for Stripe UI core's bottom sheet: its layout composables and state.
package com.stripe.android.uicore.elements.bottomsheet

import runtime.ComposeScope

object `ComposableSingletons$StripeBottomSheetLayoutKt` {
    fun a(scope: ComposeScope, changed: Int) = scope.emit("StripeBottomSheetLayout.a", changed)
}

class StripeBottomSheetState
