// Stand-in for Stripe's generated auth web-view binding.
package com.stripe.android.databinding

class StripePaymentAuthWebViewActivityBinding
