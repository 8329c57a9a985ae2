// Stand-in for Stripe's confirm parameters.
// Stand-in for Stripe's card brand.
// Stand-in for Stripe's intent model.
package com.stripe.android.model

class ConfirmPaymentIntentParams(val clientSecret: String)

class ConfirmSetupIntentParams(val clientSecret: String)

enum class CardBrand { Visa, MasterCard, AmericanExpress, Unknown }

class StripeIntent
