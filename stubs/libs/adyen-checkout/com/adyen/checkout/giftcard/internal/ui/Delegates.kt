// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.giftcard.internal.ui

import com.adyen.checkout.giftcard.internal.ui.model.GiftCardOutputData
import kotlinx.coroutines.flow.StateFlow

/** Holds the gift card form's output ([j]). */
class DefaultGiftCardDelegate(@JvmField val j: StateFlow<GiftCardOutputData>)
