// Stand-in for Stripe's bank form interactor.
package com.stripe.android.paymentsheet.verticalmode

class BankFormInteractor
