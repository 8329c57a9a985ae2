// Stand-in for Stripe's payment sheet form helper.
package com.stripe.android.paymentsheet

class FormHelper
