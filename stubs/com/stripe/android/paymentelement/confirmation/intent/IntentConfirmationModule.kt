// Stand-in for Stripe's intent confirmation module: its launcher factory gives back what it was called with.
package com.stripe.android.paymentelement.confirmation.intent

import com.stripe.android.payments.paymentlauncher.StripePaymentLauncherAssistedFactory
import javax.inject.Provider
import results.ResultCaller

object IntentConfirmationModule {
    fun b(factory: StripePaymentLauncherAssistedFactory, statusBarColor: Int?, provider: Provider<*>, caller: ResultCaller): Any =
        listOf(factory, statusBarColor, provider, caller)
}
