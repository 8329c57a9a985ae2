package com.stripe.android.paymentelement.embedded.content

import com.stripe.android.paymentsheet.FormHelper

/** Shows the embedded content of a payment method. */
class DefaultEmbeddedContentHelper {
    /**
     * Returns the three arguments as a Triple in the same order.
     */
    companion object {
        /** Route: the helper, its form helper and the payment method code. */
        fun j(helper: DefaultEmbeddedContentHelper, formHelper: FormHelper, code: String) = Triple(helper, formHelper, code)
    }
}
