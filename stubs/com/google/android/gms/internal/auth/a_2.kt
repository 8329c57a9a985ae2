// Stand-in for Play services' binder proxy base: hands a written parcel to the remote binder.
package com.google.android.gms.internal.auth

import android.os.IBinder
import android.os.Parcel

open class a_2(private val remote: IBinder, @JvmField val f: String) {
    /** Sends [data] to the remote binder as one-way transaction [code], then recycles it. */
    fun q(data: Parcel, code: Int) {
        try {
            remote.transact(code, data, null, IBinder.FLAG_ONEWAY)
        } finally {
            data.recycle()
        }
    }
}
