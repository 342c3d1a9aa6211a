// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.ui.core.internal.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

object PdfOpener {
    /** Opens the PDF at [url] in the app that shows PDFs; throws IllegalStateException when there is none. */
    @JvmStatic
    fun a(context: Context, url: String) {
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf"))
        } catch (e: ActivityNotFoundException) {
            throw IllegalStateException("Couldn't open pdf with url: $url", e)
        }
    }
}
