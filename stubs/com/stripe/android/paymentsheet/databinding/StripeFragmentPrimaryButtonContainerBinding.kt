// Stand-in for Stripe's generated primary-button binding.
package com.stripe.android.paymentsheet.databinding

class StripeFragmentPrimaryButtonContainerBinding
