package com.stripe.android.paymentsheet.utils

/**
 * e.g. tag "card" with suffix "row" gives "card_row".
 */
object TestMetadataKt {
    /** Joins a test tag and its suffix. */
    fun a(tag: String, suffix: String): String = tag + "_" + suffix
}
