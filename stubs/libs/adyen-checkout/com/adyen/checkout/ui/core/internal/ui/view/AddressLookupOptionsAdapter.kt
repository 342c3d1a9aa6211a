// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.ui.core.internal.ui.view

import android.view.View

/** The address lookup's list of found addresses. */
class AddressLookupOptionsAdapter {
    /** One found address; [v] runs when it is picked. */
    class AddressLookupOptionViewHolder(itemView: View, @JvmField val v: (Any?) -> Unit)
}
