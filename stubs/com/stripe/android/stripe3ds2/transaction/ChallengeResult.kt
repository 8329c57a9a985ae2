// Stand-in for Stripe 3DS2's challenge result.
package com.stripe.android.stripe3ds2.transaction

class ChallengeResult
