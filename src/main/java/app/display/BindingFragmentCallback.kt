/*
 * Routes one kind of fragment event, fixed by the type number, to the fragment's display factory,
 * which must be an AndroidApplicationDisplayFactory: progress on or off, progress dialogs with
 * titles, toasts, error messages, or finishing the activity.
 */
package app.display

import com.zalvadex.mobile.android.core.factory.AndroidApplicationDisplayFactory
import com.zalvadex.mobile.android.core.factory.ProgressMaterialDialog
import com.zalvadex.mobile.android.driver.mvvm.base.ErrorUtil
import com.zalvadex.mobile.android.driver.mvvm.base.activity.ProgressEvent
import com.zalvadex.mobile.android.driver.mvvm.base.fragment.BindingFragment
import com.zalvadex.mobile.libraries.model.api.error.ErrorType

class BindingFragmentCallback(
    private val fragment: BindingFragment<*, *>,
    private val type: Int
) : Function1<Any?, Unit> {

    /**
     * The argument must match the branch's expected type; a wrong type or a null fails the cast in
     * every branch except 5, which ignores it.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                val booleanValue = p1 as Boolean
                if (booleanValue) {
                    (fragment.displayFactory as AndroidApplicationDisplayFactory).showProgress(fragment.requireContext())
                } else {
                    (fragment.displayFactory as AndroidApplicationDisplayFactory).dismissProgress()
                }
            }

            1 -> {
                val progressEvent = p1 as ProgressEvent
                if (progressEvent.showLoader) {
                    val messageId = progressEvent.messageId
                    val titleId = progressEvent.titleId
                    // With neither id set, the factory's default progress is shown; with one or
                    // both, a dialog is built and a missing title or message stays null.
                    if (titleId != null || messageId != null) {
                        val displayFactory = fragment.displayFactory as AndroidApplicationDisplayFactory
                        val context = fragment.requireContext()
                        val title = titleId?.let { fragment.getString(it) }
                        val message = messageId?.let { fragment.getString(it) }
                        // For a finishing activity the request is dropped and no progress is
                        // shown.
                        if (!AndroidApplicationDisplayFactory.isActivityFinishing(context)) {
                            // Closes any earlier progress before progressDialog is overwritten
                            // with the new one.
                            displayFactory.dismissProgress()
                            // Exceptions are swallowed, so the event fails quietly; if show
                            // throws, progressDialog already holds the new dialog.
                            try {
                                val dialog = ProgressMaterialDialog(context)
                                dialog.setTitle(title)
                                dialog.setMessage(message)
                                displayFactory.progressDialog = dialog
                                dialog.show()
                            } catch (e: Exception) {
                                // the dialog could not be shown; ignored
                            }
                        }
                    } else {
                        (fragment.displayFactory as AndroidApplicationDisplayFactory).showProgress(fragment.requireContext())
                    }
                } else {
                    (fragment.displayFactory as AndroidApplicationDisplayFactory).dismissProgress()
                }
            }

            // Types 2 and 4 both take a string resource id, giving a long and a short toast
            // respectively.
            2 -> {
                val intValue = p1 as Int
                (fragment.displayFactory as AndroidApplicationDisplayFactory).showLongToastResId(intValue)
            }

            3 -> {
                val errorType = p1 as ErrorType
                (fragment.displayFactory as AndroidApplicationDisplayFactory).showLongToast(
                    ErrorUtil.resolveErrorMessage(
                        fragment.requireContext(),
                        errorType,
                        null
                    )
                )
            }

            4 -> {
                val intValue = p1 as Int
                (fragment.displayFactory as AndroidApplicationDisplayFactory).showShortToast(fragment.getString(intValue))
            }

            // Ignores the argument; when the fragment has no activity, nothing happens.
            5 -> {
                fragment.activity?.finish()
            }

            else -> {
                // Every type outside 0 to 5 treats the argument as ready text for a short toast.
                val str = p1 as String
                (fragment.displayFactory as AndroidApplicationDisplayFactory).showShortToast(str)
            }
        }
    }
}
