// Stand-in for Stripe's card-scan launchers.
package com.stripe.android.ui.core.cardscan

class CardScanGoogleLauncher {
    companion object {
        /** Route: the launcher, the callback and the scan result. */
        fun a(launcher: CardScanGoogleLauncher, callback: F8.c_2, result: i.a_2) = Triple(launcher, callback, result)
    }
}

class CardScanStripeLauncher {
    companion object {
        /** Route: the launcher, the callback and the pair. */
        fun a(launcher: CardScanStripeLauncher, callback: F8.c_2, pair: r8.j_2) = Triple(launcher, callback, pair)
    }
}
