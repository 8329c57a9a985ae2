// Stand-in for the bundle put helpers that R8 merged into j0_2.
package androidx.datastore.preferences.protobuf

import android.os.Bundle

object j0_2 {
    fun G(bundle: Bundle, key: String, value: Bundle) = bundle.putBundle(key, value)

    fun H(key: String, value: String, bundle: Bundle) = bundle.putString(key, value)

    fun I(bundle: Bundle, key: String, value: ArrayList<String>) = bundle.putStringArrayList(key, value)
}
