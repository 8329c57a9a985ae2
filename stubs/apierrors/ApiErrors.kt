// Stand-in for Play services' API exceptions: an exception carrying a Status.
package apierrors

import com.google.android.gms.common.api.Status

class ApiException(val status: Status) : Exception("${status.statusCode}: ${status.statusMessage}")

object ApiErrors {
    fun fromStatus(status: Status): Exception = ApiException(status)
}
