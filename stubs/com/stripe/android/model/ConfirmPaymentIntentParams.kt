// Stand-in for Stripe's models: confirm parameters, card brand and intent.
package com.stripe.android.model

class ConfirmPaymentIntentParams

class ConfirmSetupIntentParams

enum class CardBrand { Visa, MasterCard, Unknown }

class StripeIntent
