// Stand-in for Stripe's default return URL.
package com.stripe.android.payments

class DefaultReturnUrl
