// Stand-in for an R8-merged Kotlin string helper: joins two strings.
package com.stripe.android.challenge.confirmation.analytics

object a_2 {
    fun i(first: String, second: String) = first + second
}
