// Stand-in for Adyen Checkout for Android v5's UI internals (modules not served): called members only, under the
// names the tree calls them by (shrunk in the app's build). Nothing in the app shows these views.
package com.adyen.checkout.dropin.internal.ui

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.adyen.checkout.ui.core.internal.util.PermissionHandlerResult
import kotlin.coroutines.Continuation

/** A permission request waiting for its answer in [a]. */
class PermissionRequest(@JvmField val a: Continuation<PermissionHandlerResult>)

/** The drop-in's sheet that runs an action; [i] is the permission request it waits on. */
class ActionComponentDialogFragment : DialogFragment() {
    @JvmField var i: PermissionRequest? = null

    fun A(): FragmentActivity = requireActivity()
}
