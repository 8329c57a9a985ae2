// Stand-in for Stripe's payment form arguments.
package com.stripe.android.paymentsheet.paymentdatacollection

data class FormArguments(val paymentMethodCode: String, val merchantName: String) {
    companion object {
        /** The form's title line: merchant and payment method. */
        fun a(arguments: FormArguments) = arguments.merchantName + " - " + arguments.paymentMethodCode
    }
}
