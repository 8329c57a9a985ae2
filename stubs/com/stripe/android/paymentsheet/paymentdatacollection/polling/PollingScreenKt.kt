// Stand-in for Stripe's polling screen and QR-code web view.
package com.stripe.android.paymentsheet.paymentdatacollection.polling

import androidx.lifecycle.G_2
import c0.I_2
import c0.e1_2
import com.stripe.android.databinding.StripePaymentAuthWebViewActivityBinding
import kotlin.jvm.internal.y_2

class PollingViewModel

object PollingScreenKt {
    /** Route: the model, the owner and the composer. */
    fun g(model: PollingViewModel, owner: G_2, composer: I_2) = Triple(model, owner, composer)
}

object QrCodeWebViewKt {
    /** Route: the reference, the state and the binding. */
    fun e(ref: y_2, state: e1_2, binding: StripePaymentAuthWebViewActivityBinding) = Triple(ref, state, binding)
}
