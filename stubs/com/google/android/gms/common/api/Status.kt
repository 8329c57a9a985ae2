// Stand-in for Play services' Status: a status code and message.
package com.google.android.gms.common.api

class Status(val statusCode: Int, val statusMessage: String?) {
    /** True for a successful status (code 0 or less). */
    fun a() = statusCode <= 0

    companion object {
        /** Internal error. */
        @JvmField
        val r = Status(8, "internal error")
    }
}
