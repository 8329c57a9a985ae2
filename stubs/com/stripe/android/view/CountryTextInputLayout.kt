// Stand-in for Stripe's views: the country field, the auth host and a function object (o_2).
package com.stripe.android.view

import android.content.Context
import android.view.ViewGroup
import com.stripe.android.core.model.Country
import u2.A_2

class AuthActivityStarterHost

class CountryTextInputLayout {
    companion object {
        /** Route: the context, the layout and the parent. */
        fun v(context: Context, layout: CountryTextInputLayout, parent: ViewGroup) = Triple(context, layout, parent)

        /** Route: the layout, the text and the country. */
        fun w(layout: CountryTextInputLayout, text: String, country: Country) = Triple(layout, text, country)
    }
}

/** Function [a] 22: a graph's start destination, null for any other destination. */
class o_2(@JvmField val a: Int) : (Any?) -> Any? {
    override fun invoke(p0: Any?) = (p0 as? A_2)?.run { findNode(startId) }
}
