/*
 * Models the three outcomes of a payment process (success, failure and cancellation) as a sealed,
 * Parcelable hierarchy, so a result can be put into an Android Parcel and rebuilt on the other
 * side. Each subclass writes its fields in a fixed order in writeToParcel, and its CREATOR reads
 * them back in that same order. Success and Cancellation fill the generic parameter with Nothing,
 * so they fit a ProcessResult of any error type. The secondary constructors take a
 * RegistrationResponseCapture and use an empty transaction ID when the capture or its captured ID
 * is null.
 */
package eu.nets.pia

import android.os.Parcel
import android.os.Parcelable
import eu.nets.pia.card.RegistrationResponseCapture

/**
 * The `out` variance makes ProcessResult<Nothing> a subtype of every ProcessResult<E>, which lets
 * Success and Cancellation be returned wherever a typed result is expected.
 */
sealed class ProcessResult<out ErrorType : PaymentErrorType> : Parcelable {

    data class Success(val transactionID: String) : ProcessResult<Nothing>() {
        constructor(capture: RegistrationResponseCapture?)
            : this(capture?.capturedTransactionID.orEmpty())

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.transactionID)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = SuccessParcelCreator()
        }

        class SuccessParcelCreator : Parcelable.Creator<Success> {
            override fun createFromParcel(parcel: Parcel) = Success(parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<Success>(size)
        }
    }

    /**
     * ErrorType must also be Parcelable so that processError can be written with writeParcelable.
     */
    data class Failure<out ErrorType>(val transactionID: String?, val processError: ErrorType) : ProcessResult<ErrorType>() where ErrorType : PaymentErrorType, ErrorType : Parcelable {
        constructor(
                capture: RegistrationResponseCapture?,
                type: ErrorType
        ) : this(capture?.capturedTransactionID.orEmpty(), type)

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.transactionID)
            // processError follows transactionID here, and createFromParcel reads the two in that
            // same order.
            out.writeParcelable(this.processError, flags)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = FailureParcelCreator()
        }

        class FailureParcelCreator
            : Parcelable.Creator<Failure<PaymentErrorType>> {

            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel) = Failure(
                    transactionID = parcel.readString(),
                    processError = parcel.readParcelable(Failure::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<Failure<PaymentErrorType>>(size)
        }
    }

    data class Cancellation(val transactionID: String?, val reason: String) : ProcessResult<Nothing>() {
        /**
         * When built from a capture, the reason is always the fixed text "User cancelled".
         */
        constructor(capture: RegistrationResponseCapture?)
            : this(capture?.capturedTransactionID.orEmpty(), "User cancelled")

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(transactionID)
            out.writeString(reason)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = CancellationParcelCreator()
        }

        class CancellationParcelCreator : Parcelable.Creator<Cancellation> {
            override fun createFromParcel(parcel: Parcel) = Cancellation(
                    transactionID = parcel.readString(),
                    reason = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<Cancellation>(size)
        }
    }
}
