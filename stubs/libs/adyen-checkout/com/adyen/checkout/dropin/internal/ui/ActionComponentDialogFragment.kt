// Stand-in for Adyen Checkout for Android v5's drop-in action dialog (module not served): called members only, under
// the names the tree calls them by (shrunk in the app's build). The app only answers its permission request.
package com.adyen.checkout.dropin.internal.ui

import androidx.fragment.app.DialogFragment
import com.adyen.checkout.ui.core.internal.util.PermissionHandlerResult
import kotlin.coroutines.Continuation

class ActionComponentDialogFragment : DialogFragment() {
    /** A permission request in flight: [a] resumes the action that asked for it. */
    class PermissionRequest(@JvmField val a: Continuation<PermissionHandlerResult>)

    /** The pending permission request, or null. */
    @JvmField
    var i: PermissionRequest? = null
}
