// Stand-in for Stripe's injection: the next-action handler module, and a lambda whose index 22 tells a fragment manager (if any) of a container view.
package com.stripe.android.payments.core.injection

import android.view.View
import androidx.fragment.app.FragmentManager
import com.stripe.android.payments.DefaultReturnUrl
import com.stripe.android.view.AuthActivityStarterHost

class NextActionHandlerModule {
    companion object {
        /** Route: the handler, the return URL and the host. */
        fun b(handler: K7.a_2, returnUrl: DefaultReturnUrl, host: AuthActivityStarterHost) = Triple(handler, returnUrl, host)
    }
}

class a_2(val index: Int, val target: Any?) : (View) -> Unit {
    override fun invoke(view: View) {
        (target as FragmentManager?)?.onContainerAvailable(view)
    }
}
