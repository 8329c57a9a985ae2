// Stand-in for Google Pay's PaymentDataRequest.
package payments

import android.os.Parcel
import android.os.Parcelable

/** A payment-data request given as JSON. */
class PaymentRequest(val json: String) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(json)
    }
}
