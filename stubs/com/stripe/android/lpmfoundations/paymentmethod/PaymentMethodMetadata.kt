// Stand-in for Stripe's payment method metadata.
package com.stripe.android.lpmfoundations.paymentmethod

class PaymentMethodMetadata
