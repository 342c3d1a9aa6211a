/*
 * Lists the ways a terminal request can fail: a networking exception, a response that reports an
 * error, a redirect to an unexpected URL, and a bad request carrying a numeric code. Each variant
 * is Parcelable. Its writeToParcel and its CREATOR read and write the same fields in the same
 * order, so one must change together with the other. Uri and Throwable fields go through
 * Parcelable and Serializable writes, and Int and String fields use the matching primitive calls.
 */
package eu.nets.pia

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class TerminalRequestError : Parcelable {

    data class Networking(val error: Throwable) : TerminalRequestError() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Throwable implements java.io.Serializable, so the exception is written whole with
            // writeSerializable rather than field by field.
            out.writeSerializable(this.error)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = NetworkingParcelCreator()
        }

        class NetworkingParcelCreator : Parcelable.Creator<Networking> {
            /**
             * readSerializable returns a Serializable, so the result has to be cast back to
             * Throwable.
             */
            override fun createFromParcel(parcel: Parcel) = Networking(error = parcel.readSerializable() as Throwable)

            override fun newArray(size: Int) = arrayOfNulls<Networking>(size)
        }
    }

    data class ResponseContainsError(val response: String) : TerminalRequestError() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.response)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = ResponseContainsErrorParcelCreator()
        }

        class ResponseContainsErrorParcelCreator : Parcelable.Creator<ResponseContainsError> {
            override fun createFromParcel(parcel: Parcel) = ResponseContainsError(response = parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<ResponseContainsError>(size)
        }
    }

    /**
     * Holds the Uri that was actually received, the expected redirect as text, and the raw
     * response for diagnosis.
     */
    data class UnrecognizedRedirectURL(
            val redirectURL: Uri,
            val expectedRedirectURL: String,
            val rawResponse: String
    ) : TerminalRequestError() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Uri is Parcelable. It is written first, so createFromParcel must read it first,
            // using this class's loader.
            out.writeParcelable(this.redirectURL, flags)
            out.writeString(this.expectedRedirectURL)
            out.writeString(this.rawResponse)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = UnrecognizedRedirectURLParcelCreator()
        }

        class UnrecognizedRedirectURLParcelCreator : Parcelable.Creator<UnrecognizedRedirectURL> {
            override fun createFromParcel(parcel: Parcel) = UnrecognizedRedirectURL(
                    redirectURL = parcel.readParcelable(UnrecognizedRedirectURL::class.java.classLoader),
                    expectedRedirectURL = parcel.readString(),
                    rawResponse = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<UnrecognizedRedirectURL>(size)
        }
    }

    data class BadRequest(val errorCode: Int, val rawResponse: String) : TerminalRequestError() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The Int is written before the String, and BadRequestParcelCreator reads readInt
            // before readString to match.
            out.writeInt(this.errorCode)
            out.writeString(this.rawResponse)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = BadRequestParcelCreator()
        }

        class BadRequestParcelCreator : Parcelable.Creator<BadRequest> {
            override fun createFromParcel(parcel: Parcel) = BadRequest(
                    errorCode = parcel.readInt(),
                    rawResponse = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<BadRequest>(size)
        }
    }
}
