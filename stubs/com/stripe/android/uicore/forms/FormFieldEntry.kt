// Stand-in for Stripe UI core's form field entry.
package com.stripe.android.uicore.forms

data class FormFieldEntry(val value: String?, val isComplete: Boolean)
