// Stand-in for Stripe PaymentSheet's BaseSheetViewModel.
package com.stripe.android.paymentsheet.viewmodels

open class BaseSheetViewModel {
    companion object {
        /** Whether the sheet can be edited: editing is on and nothing is processing. */
        fun d(editing: Boolean, processing: Boolean): Boolean = editing && !processing
    }
}
