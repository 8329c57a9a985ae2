// Stand-in for Stripe's API repository: its confirm callbacks give back what they were called with.
package com.stripe.android.networking

import base.Outcome
import com.stripe.android.core.networking.ApiRequest
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.ConfirmSetupIntentParams

class StripeApiRepository {
    companion object {
        fun Q(repo: StripeApiRepository, params: ConfirmSetupIntentParams, options: ApiRequest.Options, outcome: Outcome): Any =
            listOf(repo, params, options, outcome)

        fun i(params: ConfirmPaymentIntentParams, repo: StripeApiRepository, options: ApiRequest.Options, outcome: Outcome): Any =
            listOf(params, repo, options, outcome)
    }
}
