// Stand-in for Stripe's address element and address input screen: they give back what they were called with.
package com.stripe.android.paymentsheet.addresselement

import c0.e1_2
import com.stripe.android.uicore.elements.bottomsheet.StripeBottomSheetState
import kotlinx.coroutines.CoroutineScope

class AddressElementActivity {
    companion object {
        fun s(scope: CoroutineScope, sheet: StripeBottomSheetState, activity: AddressElementActivity, result: AddressLauncherResult): Any =
            listOf(scope, sheet, activity, result)
    }
}

class AddressLauncherResult

class InputAddressViewModel

object InputAddressScreenKt {
    /** Route: the model, the state and the flag. */
    fun a(model: InputAddressViewModel, state: e1_2, flag: Boolean) = Triple(model, state, flag)
}
