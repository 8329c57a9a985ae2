// Stand-in for Stripe's card-scan launchers.
package com.stripe.android.ui.core.cardscan

class CardScanGoogleLauncher {
    companion object {
        /** Route: the launcher, the callback and the scan result. */
        fun a(launcher: CardScanGoogleLauncher, callback: (Any?) -> Any?, result: i.a_2) = Triple(launcher, callback, result)
    }
}

class CardScanStripeLauncher {
    companion object {
        /** Route: the launcher, the callback and the pair. */
        fun a(launcher: CardScanStripeLauncher, callback: (Any?) -> Any?, pair: Pair<*, *>) = Triple(launcher, callback, pair)
    }
}
