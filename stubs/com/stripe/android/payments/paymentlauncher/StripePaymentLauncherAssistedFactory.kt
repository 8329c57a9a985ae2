// Stand-in for Stripe's payment launcher factory.
package com.stripe.android.payments.paymentlauncher

class StripePaymentLauncherAssistedFactory
