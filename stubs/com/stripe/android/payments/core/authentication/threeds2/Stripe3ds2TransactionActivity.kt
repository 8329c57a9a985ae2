// Stand-in for Stripe's 3DS2 transaction activity.
package com.stripe.android.payments.core.authentication.threeds2

import com.stripe.android.stripe3ds2.transaction.ChallengeResult

class Stripe3ds2TransactionActivity {
    companion object {
        /** Route: the activity, its launcher and the challenge result. */
        fun p(activity: Stripe3ds2TransactionActivity, launcher: C6.j_2, result: ChallengeResult) = Triple(activity, launcher, result)
    }
}
