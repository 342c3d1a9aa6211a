/*
 * Defines four error cases as data classes that can travel inside a Parcel, for example in an
 * Intent or Bundle. Each case's writeToParcel writes its string fields. Its nested creator,
 * published as CREATOR, reads them back in the same order to rebuild an equal instance. The cases
 * share no state.
 */
package eu.nets.pia

import android.os.Parcel
import android.os.Parcelable

/**
 * Sealed, so a when over these four cases needs no else branch.
 */
sealed class WebviewError : Parcelable {

    data class UnknownRedirectURL(val webviewRedirectURL: String) : WebviewError() {
        /**
         * 0 because none of these subtypes write file descriptors.
         */
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.webviewRedirectURL)
        }

        companion object {
            /**
             * JvmField makes CREATOR a static field on the class itself rather than on its
             * companion object, which is where the Android Parcel machinery looks for it when it
             * unparcels this type.
             */
            @JvmField
            @Suppress("unused")
            val CREATOR = UnknownRedirectURLParcelCreator()
        }

        class UnknownRedirectURLParcelCreator : Parcelable.Creator<UnknownRedirectURL> {
            /**
             * Reads back the single string that writeToParcel wrote, so one write and one read
             * stay in step.
             */
            override fun createFromParcel(parcel: Parcel) = UnknownRedirectURL(webviewRedirectURL = parcel.readString())

            /**
             * Gives an array of the requested size filled with nulls, for the caller to fill.
             */
            override fun newArray(size: Int) = arrayOfNulls<UnknownRedirectURL>(size)
        }
    }

    data class RedirectWithCancellation(val webviewRedirectURL: String, val cancellationRedirectURL: String) : WebviewError() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // Both fields are strings, so a read that swaps them still compiles but silently
            // exchanges the two URLs. Keep this order in createFromParcel.
            out.writeString(this.webviewRedirectURL)
            out.writeString(this.cancellationRedirectURL)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = RedirectWithCancellationParcelCreator()
        }

        class RedirectWithCancellationParcelCreator : Parcelable.Creator<RedirectWithCancellation> {
            /**
             * Reads in write order: webviewRedirectURL, then cancellationRedirectURL.
             */
            override fun createFromParcel(parcel: Parcel) = RedirectWithCancellation(
                    webviewRedirectURL = parcel.readString(),
                    cancellationRedirectURL = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<RedirectWithCancellation>(size)
        }
    }

    /**
     * It has the same single field as UnknownRedirectURL, but as a separate type a when over
     * WebviewError can tell the two cases apart.
     */
    data class RedirectURLWithUnrecognizedResponseCode(val webviewRedirectURL: String) : WebviewError() {
        override fun describeContents() = 0

        /**
         * One string, just like UnknownRedirectURL. Each Parcel is rebuilt through the CREATOR of
         * the class it was written for, so the matching layouts never mix.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.webviewRedirectURL)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = RedirectURLWithUnrecognizedResponseCodeParcelCreator()
        }

        class RedirectURLWithUnrecognizedResponseCodeParcelCreator : Parcelable.Creator<RedirectURLWithUnrecognizedResponseCode> {
            override fun createFromParcel(parcel: Parcel) = RedirectURLWithUnrecognizedResponseCode(webviewRedirectURL = parcel.readString())

            override fun newArray(size: Int) = arrayOfNulls<RedirectURLWithUnrecognizedResponseCode>(size)
        }
    }

    /**
     * Its single field is named redirectURL, not webviewRedirectURL, and createFromParcel passes
     * it by that name.
     */
    data class TerminalResponseMissingRedirectURL(val redirectURL: String) : WebviewError() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(this.redirectURL)
        }

        companion object {
            @JvmField
            @Suppress("unused")
            val CREATOR = TerminalResponseMissingRedirectURLParcelCreator()
        }

        class TerminalResponseMissingRedirectURLParcelCreator : Parcelable.Creator<TerminalResponseMissingRedirectURL> {
            /**
             * The one readString matches the one writeString above, so nothing is left unread in
             * this object's part of the Parcel.
             */
            override fun createFromParcel(parcel: Parcel) = TerminalResponseMissingRedirectURL(
                    redirectURL = parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<TerminalResponseMissingRedirectURL>(size)
        }
    }
}
