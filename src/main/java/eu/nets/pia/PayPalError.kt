/*
 * Carries the two ways a PayPal process can fail as Parcelable errors, so a failure can travel in
 * an intent or activity result. Each subclass writes only its one error field, and its CREATOR
 * reads that field back into a new instance.
 */
package eu.nets.pia

import android.os.Parcel
import android.os.Parcelable

/** Why a PayPal process failed: its payment registration, or the terminal's answer. */
sealed class PayPalError : PaymentErrorType, Parcelable {

    /** The app's registration of the payment gave no transaction; [error] is what it reported, if anything. */
    data class RegistrationResponse(val error: Parcelable?) : PayPalError() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // writeParcelable stores the error's class name with its contents, so createFromParcel
            // can rebuild the error without knowing its type; null is written and read back as
            // null.
            out.writeParcelable(error, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<RegistrationResponse> {
                override fun createFromParcel(parcel: Parcel) =
                    RegistrationResponse(parcel.readParcelable(RegistrationResponse::class.java.classLoader))

                override fun newArray(size: Int) = arrayOfNulls<RegistrationResponse>(size)
            }
        }
    }

    /**
     * A failure that the terminal reported for the request.
     */
    data class TerminalRequest<T : TerminalRequestError?>(val error: T) : PayPalError() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(error, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<TerminalRequest<TerminalRequestError?>> {
                // Generic types are erased in the parcel, so a TerminalRequest of any T is rebuilt
                // as TerminalRequest<TerminalRequestError?>.
                override fun createFromParcel(parcel: Parcel) =
                    TerminalRequest<TerminalRequestError?>(parcel.readParcelable(TerminalRequest::class.java.classLoader))

                override fun newArray(size: Int) = arrayOfNulls<TerminalRequest<TerminalRequestError?>>(size)
            }
        }
    }
}
