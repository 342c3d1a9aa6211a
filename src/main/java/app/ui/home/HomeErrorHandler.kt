/*
 * Turns home-screen callbacks into user feedback, picking the action by arity. Arity 0 asks the
 * fragment's activity controller to scan a QR code. Arities 1 and 5 resolve an ErrorType into a
 * message and show it as a long toast. Arity 4 shows a short success toast, and every other arity
 * shows a long toast from a string resource id.
 */
package app.ui.home

import android.widget.Toast
import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.view.ToastView
import com.zalvadex.mobile.android.driver.mvvm.base.ErrorUtil
import com.zalvadex.mobile.android.driver.mvvm.feature.home.HomePageFragment
import com.zalvadex.mobile.libraries.model.api.error.ErrorType

class HomeErrorHandler(
    val fragment: HomePageFragment,
    val arity: Int
) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        // p1 must fit the branch or its cast throws ClassCastException; branch 0 ignores it.
        when (arity) {
            0 -> {
                // When activityController is null the call is skipped and nothing is shown.
                fragment.activityController?.scanQrCode()
            }

            1 -> {
                // requireContext throws IllegalStateException if the fragment is not attached when
                // the error arrives.
                val error = p1 as ErrorType
                (fragment.displayFactory as AndroidApplicationDisplayFactory).showLongToast(
                    ErrorUtil.resolveErrorMessage(
                        fragment.requireContext(), error, null
                    )
                )
            }

            2 -> {
                val msgRes = p1 as Int
                (fragment.displayFactory as AndroidApplicationDisplayFactory).showLongToastResId(
                    msgRes
                )
            }

            3 -> {
                val msgRes = p1 as Int
                (fragment.displayFactory as AndroidApplicationDisplayFactory).showLongToastResId(
                    msgRes
                )
            }

            4 -> {
                val message = p1 as Int
                val factory = fragment.displayFactory as AndroidApplicationDisplayFactory
                // The toast view uses the factory's context, and displayFactory must be an
                // AndroidApplicationDisplayFactory or the cast above throws.
                val toastView = ToastView(factory.context)
                toastView.showSuccessResId(message)
                factory.displayToast(
                    toastView,
                    Toast.LENGTH_SHORT
                )
            }

            5 -> {
                val error = p1 as ErrorType
                (fragment.displayFactory as AndroidApplicationDisplayFactory).showLongToast(
                    ErrorUtil.resolveErrorMessage(
                        fragment.requireContext(), error, null
                    )
                )
            }

            else -> {
                val msgRes = p1 as Int
                (fragment.displayFactory as AndroidApplicationDisplayFactory).showLongToastResId(
                    msgRes
                )
            }
        }
    }
}
