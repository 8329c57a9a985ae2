// Stand-in for Stripe's bank-account collection view model.
package com.stripe.android.payments.bankaccount.ui

import com.stripe.android.financialconnections.launcher.FinancialConnectionsSheetInstantDebitsResult
import com.stripe.android.model.StripeIntent

class CollectBankAccountViewModel {
    companion object {
        /** Route: the model, the instant-debits result and the intent. */
        fun b(model: CollectBankAccountViewModel, result: FinancialConnectionsSheetInstantDebitsResult.Completed, intent: StripeIntent) =
            Triple(model, result, intent)
    }
}
