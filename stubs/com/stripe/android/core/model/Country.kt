// Stand-in for Stripe's country model.
package com.stripe.android.core.model

class Country
