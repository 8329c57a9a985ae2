// Stand-in for Google Pay's wallet client, its remote service proxy and payment callback.
package walletclient

import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import com.google.android.gms.internal.auth.a_2
import tasks.TaskSource

/** A client bound to the wallet service [binder]. */
class WalletClient(private val binder: IBinder, private val environment: Int, private val packageName: String) {
    fun baseExtras() = Bundle().apply {
        putInt("environment", environment)
        putString("packageName", packageName)
    }

    fun service(): Any = WalletService(binder)
}

class WalletService(binder: IBinder) : a_2(binder, DESCRIPTOR) {
    companion object {
        const val DESCRIPTOR = "walletclient.WalletService"
    }
}

/** The callback binder handed to the service; holds the [taskSource] that the call completes. */
class PaymentCallback(val kind: Int, val taskSource: TaskSource) : Binder()
