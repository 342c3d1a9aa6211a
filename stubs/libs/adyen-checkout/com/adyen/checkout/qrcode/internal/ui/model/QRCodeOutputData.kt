// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.qrcode.internal.ui.model

/** A QR code action's output: [c] is the code's text, [imageUrl] its picture. */
class QRCodeOutputData(@JvmField val c: String?, val imageUrl: String?)
