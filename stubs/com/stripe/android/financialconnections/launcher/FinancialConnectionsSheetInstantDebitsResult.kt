// Stand-in for Stripe Financial Connections' instant-debits result.
package com.stripe.android.financialconnections.launcher

class FinancialConnectionsSheetInstantDebitsResult {
    class Completed
}
