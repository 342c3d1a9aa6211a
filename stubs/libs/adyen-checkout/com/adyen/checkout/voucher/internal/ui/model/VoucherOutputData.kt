// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.voucher.internal.ui.model

/** A voucher action's output: [d] is the voucher's reference code. */
class VoucherOutputData(@JvmField val d: String?)
